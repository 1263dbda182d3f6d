/*
 * The language applied is whatever is passed in; this object sets no fixed value of its own.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Stateless forwarder, so one shared instance serves every caller safely.
 */
private object LanguageFrRowSelect : (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
