package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Forwards whatever language it receives; it adds no check or conversion.
 */
private object SettingsScreenLanguage1_2_3 : Lambda<Unit>(arity = 1), (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
