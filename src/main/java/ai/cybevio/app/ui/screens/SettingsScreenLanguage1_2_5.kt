package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Each call hands its language argument directly to SettingsStore.setLanguage.
 */
private object SettingsScreenLanguage1_2_5 : Lambda<Unit>(arity = 1), (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
