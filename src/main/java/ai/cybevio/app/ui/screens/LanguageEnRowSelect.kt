/*
 * Implements (SettingsStore.Language) -> Unit, so it can be passed wherever such a callback fits.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Forwards its single language parameter to setLanguage.
 */
private object LanguageEnRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
