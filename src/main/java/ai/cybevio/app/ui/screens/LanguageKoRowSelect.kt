package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Forwards the language unchanged; calling twice simply calls setLanguage twice.
 */
private object LanguageKoRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
