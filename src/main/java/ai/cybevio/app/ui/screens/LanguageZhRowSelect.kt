package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Forwards whatever language it receives; it adds no check or conversion.
 */
private object LanguageZhRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
