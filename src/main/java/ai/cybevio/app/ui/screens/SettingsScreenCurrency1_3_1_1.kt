package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import kotlin.jvm.internal.Lambda

/**
 * Hands the chosen currency directly to SettingsStore.setCurrency, unchanged.
 */
private object SettingsScreenCurrency1_3_1_1 : Lambda<Unit>(arity = 1), (SettingsStore.Currency) -> Unit {
    override fun invoke(currency: SettingsStore.Currency) { SettingsStore.setCurrency(currency) }
}
