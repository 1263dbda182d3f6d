/*
 * Click handler for a recommendation card's add button. It ignores taps while an add is pending,
 * runs addRecommendedToCart on the IO dispatcher, then clears adding and sets addedJustNow to the
 * outcome for a short time.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.Product
import ai.cybevio.app.data.dto.RecommendationDto

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RecCardAddClick(
    private val r: RecommendationDto,
    private val scope: CoroutineScope,
    private val adding: MutableState<Boolean>,
    private val productInCatalog: Product?,
    private val addedJustNow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A recommendation without an id can't be added, so the tap does nothing and no flag
        // changes.
        val id = r.id ?: return
        // A second tap while the first call is still running returns here.
        if (adding.value) return
        adding.value = true
        scope.launch {
            // The local CartStore is only brought in from the server after addRecommendedToCart succeeds,
            // and only for products found in the catalog.
            val ok = runCatching { withContext(Dispatchers.IO) { addRecommendedToCart(id) } }.isSuccess
            if (ok && productInCatalog != null) CartStore.refresh()
            adding.value = false
            // A failed call leaves addedJustNow false, so only a success shows the confirmation.
            addedJustNow.value = ok
            // The confirmation lasts 1400 ms and then resets.
            if (ok) { delay(1400); addedJustNow.value = false }
        }
    }
}
