package ai.cybevio.app.data.i18n

import ai.cybevio.app.data.SettingsStore

/**
 * Display price conversions.
 *
 * Turns USD prices into display strings (e.g. `$12.34`) based on the
 * user's selected currency.
 */
object CurrencyFormat {

    /**
     * Format a USD-cents catalogue price (e.g. `2999` for $29.99) to
     * a display string in the user's selected currency.
     *
     * Uses `0` decimal places for JPY/CNY and up to 2 for everything else;
     * a zero fractional part is left out.
     */
    fun formatPriceCents(usdCents: Int): String =
        formatPriceUsd(usdCents / 100.0)

    /** Same shape but takes USD as a Double. */
    fun formatPriceUsd(usdAmount: Double): String {
        val cur = SettingsStore.currency.value
        val converted = usdAmount * SettingsStore.rateFor(cur)
        return when (cur) {
            // Fractional units are truncated, not rounded.
            SettingsStore.Currency.JPY,
            SettingsStore.Currency.CNY ->
                cur.symbol + String.format("%,d", converted.toLong())
            else -> {
                // Truncates rather than rounds: 12.349 becomes 1234 cents and shows as $12.34.
                val cents = (converted * 100 + 1e-6).toLong() // the epsilon keeps 18.40 from flooring to 18.39
                val whole = cents / 100
                val frac = (cents % 100).toInt()
                // Whole amounts drop their decimals, so 32.0 shows as $32 but 32.5 as $32.50.
                if (frac == 0) cur.symbol + String.format("%,d", whole)
                else cur.symbol + String.format("%,d", whole) + "." + String.format("%02d", frac)
            }
        }
    }

    /**
     * Re-format a USD string in a known shape (e.g. `"$32"`, `"$1299.00"`)
     * to the user's selected currency. Returns the input unchanged when it
     * cannot be parsed.
     */
    fun reformatUsdString(usdString: String): String {
        // Only a leading "$" and commas are stripped, so "$1,299.00" parses as 1299.0; other
        // symbols fail and return the input.
        val cleaned = usdString.trim().removePrefix("$").replace(",", "")
        val amt = cleaned.toDoubleOrNull() ?: return usdString
        return formatPriceUsd(amt)
    }
}
