/*
 * No language is fixed here: the argument alone decides what setLanguage receives, whichever
 * caller uses it.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Holds nothing itself; any stored language lives in SettingsStore.
 */
private object LanguageDeRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
