/*
 * Supplies fixed group-bargain figures: a sample product, its prices, a Compose-observable helper
 * list and progress derived from the prices.
 */
package ai.cybevio.app.data

import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.orange

import androidx.compose.runtime.mutableStateListOf

/** Group bargaining / group-buy mock. */
object BargainStore {
    val product: Product = SampleData.waterfallLeft[2]
    const val originalPriceCents: Int = 12_900
    val helpers = mutableStateListOf(
        BargainHelper("H", blue,   "Hina S. chopped",  1_840, "2m"),
        BargainHelper("M", blue,   "Mei L. chopped",   1_420, "5m"),
        BargainHelper("A", orange, "Alex K. chopped",  2_210, "12m"),
    )
    const val friends: Int = 5
    /**
     * 23 h 42 m 18 s, which totals 85,338 seconds.
     */
    const val timeLeftSeconds: Int = 23 * 3600 + 42 * 60 + 18

    /**
     * Computed from remainingCents rather than from the helpers list: 12,900 − 4,820 = 8,080
     * cents.
     */
    val choppedCents: Int get() = originalPriceCents - remainingCents
    /**
     * Float division gives a 0–1 fraction, for example 8,080 / 12,900 ≈ 0.626.
     */
    val progress: Float get() = choppedCents / originalPriceCents.toFloat()

    const val remainingCents: Int = 4_820
}
