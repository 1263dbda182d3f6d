/*
 * Adapts SettingsStore.setTheme to a function value, so a row callback can pass any theme straight
 * through.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Stateless forwarder; each call passes its theme unchanged to setTheme.
 */
private object ThemeDarkRowSelect : (SettingsStore.Theme) -> Unit {
    override fun invoke(theme: SettingsStore.Theme) { SettingsStore.setTheme(theme) }
}
