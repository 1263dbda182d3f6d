package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Forwards the chosen theme to SettingsStore.setTheme; keeps no state itself.
 */
private object SettingsScreenTheme1_5_1 : Lambda<Unit>(arity = 1), (SettingsStore.Theme) -> Unit {
    override fun invoke(theme: SettingsStore.Theme) { SettingsStore.setTheme(theme) }
}
