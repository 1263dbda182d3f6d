/*
 * invoke never inspects its argument, so any SettingsStore.Language passed in is stored exactly as
 * given.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Passes the chosen language straight to SettingsStore.setLanguage; holds no state.
 */
private object LanguageAutoRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
