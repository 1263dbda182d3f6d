package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Passes the chosen language straight to SettingsStore.setLanguage; holds no state.
 */
private object SettingsScreenLanguage1_2_1 : Lambda<Unit>(arity = 1), (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
