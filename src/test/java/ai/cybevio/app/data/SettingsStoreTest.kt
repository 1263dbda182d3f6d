/*
 * Checks that SettingsStore.init restores choices already written to its preferences file, and
 * that CurrencyFormat converts USD with the rate in force; the preferences must be written before
 * init for it to read them.
 */
package ai.cybevio.app.data

import ai.cybevio.app.data.i18n.CurrencyFormat
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    @Test
    fun restoresSavedChoicesAndFormatsPricesInTheChosenCurrency() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // Other test classes share this sandbox and may have run init already; start from a store that has not.
        SettingsStore::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(SettingsStore, null)
        SettingsStore.setLiveRates(emptyMap(), 0L)
        ctx.getSharedPreferences("csa_settings", Context.MODE_PRIVATE).edit()
            .putString("language", "de").putString("currency", "JPY").putString("theme", "bogus").commit()
        SettingsStore.init(ctx)
        assertEquals(SettingsStore.Language.DE, SettingsStore.language.value)
        assertEquals(SettingsStore.Currency.JPY, SettingsStore.currency.value)
        // An unknown saved theme gives SYSTEM rather than a failure.
        assertEquals(SettingsStore.Theme.SYSTEM, SettingsStore.theme.value)
        assertEquals("de", SettingsStore.activeLocaleTag())

        // With live rates cleared, 10 USD gives 1,540 yen, so 154 yen per dollar applies without
        // live data; a live rate of 150 then takes over.
        assertEquals("¥1,540", CurrencyFormat.formatPriceUsd(10.0))
        SettingsStore.setLiveRates(mapOf("JPY" to 150.0), 1L)
        assertEquals("¥1,500", CurrencyFormat.formatPriceUsd(10.0))
        SettingsStore.setCurrency(SettingsStore.Currency.EUR)
        // 12 USD becoming 11.04 EUR implies 0.92 per dollar; 10_000 cents is 100 USD, which gives
        // the 92 checked below.
        assertEquals("€11.04", CurrencyFormat.reformatUsdString("$12"))
        // The setter also writes the new choice back to the same preferences file.
        assertEquals("EUR", ctx.getSharedPreferences("csa_settings", Context.MODE_PRIVATE).getString("currency", null))
        // Whole amounts drop their decimals; text that is not a USD amount comes back unchanged.
        assertEquals("€92", CurrencyFormat.formatPriceCents(10_000))
        assertEquals("n/a", CurrencyFormat.reformatUsdString("n/a"))
        SettingsStore.setCurrency(SettingsStore.Currency.USD)
        assertEquals("$18.40", CurrencyFormat.formatPriceCents(1840))
    }
}
