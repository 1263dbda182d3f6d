package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Stateless forwarder; each call passes its theme unchanged to setTheme.
 */
private object SettingsScreenTheme1_5_3 : Lambda<Unit>(arity = 1), (SettingsStore.Theme) -> Unit {
    override fun invoke(theme: SettingsStore.Theme) { SettingsStore.setTheme(theme) }
}
