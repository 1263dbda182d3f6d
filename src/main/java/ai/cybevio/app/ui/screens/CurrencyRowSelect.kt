/*
 * Singleton (SettingsStore.Currency) -> Unit, so it can be passed wherever a currency callback is
 * expected.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore

/**
 * Hands the chosen currency directly to SettingsStore.setCurrency, unchanged.
 */
private object CurrencyRowSelect : (SettingsStore.Currency) -> Unit {
    override fun invoke(currency: SettingsStore.Currency) { SettingsStore.setCurrency(currency) }
}
