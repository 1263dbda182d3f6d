/*
 * Adapts SettingsStore.setTheme to a function value; the theme that arrives is passed on,
 * whichever row holds it.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Forwards the chosen theme to SettingsStore.setTheme; keeps no state itself.
 */
private object ThemeSystemRowSelect : (SettingsStore.Theme) -> Unit {
    override fun invoke(theme: SettingsStore.Theme) { SettingsStore.setTheme(theme) }
}
