/*
 * Adds no check or conversion; anything setLanguage throws propagates straight back to the caller
 * of invoke.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Each call hands its language argument directly to SettingsStore.setLanguage.
 */
private object LanguageEsRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
