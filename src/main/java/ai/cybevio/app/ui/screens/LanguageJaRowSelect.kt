package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Invoke takes exactly one language argument.
 */
private object LanguageJaRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
