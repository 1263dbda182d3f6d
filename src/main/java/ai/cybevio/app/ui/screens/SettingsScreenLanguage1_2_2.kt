package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Arity 1 matches the single language parameter forwarded to setLanguage.
 */
private object SettingsScreenLanguage1_2_2 : Lambda<Unit>(arity = 1), (SettingsStore.Language) -> Unit {
    override fun invoke(language: SettingsStore.Language) { SettingsStore.setLanguage(language) }
}
