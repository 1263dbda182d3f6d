package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Arity 1 matches the single theme parameter passed to setTheme.
 */
private object SettingsScreenTheme1_5_2 : Lambda<Unit>(arity = 1), (SettingsStore.Theme) -> Unit {
    override fun invoke(theme: SettingsStore.Theme) { SettingsStore.setTheme(theme) }
}
