package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Stateless forwarder, so one shared instance serves every caller safely.
 */
private object SettingsScreenLanguage1_2_4 : Lambda<Unit>(arity = 1), (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
