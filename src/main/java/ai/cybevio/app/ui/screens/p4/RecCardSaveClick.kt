package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.Product
import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.dto.RecommendationDto
import ai.cybevio.app.data.repo.FavoriteRepo

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RecCardSaveClick(
    private val r: RecommendationDto,
    private val productInCatalog: Product?,
    private val scope: CoroutineScope,
    private val savedLocal: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Without an id the tap does nothing, even for catalog products.
        val id = r.id ?: return
        // Catalog products toggle right away in WishlistStore. Other recommendations go through
        // FavoriteRepo on the IO dispatcher.
        if (productInCatalog != null) {
            // Use the wishlist store for catalog products.
            WishlistStore.toggle(productInCatalog)
        } else {
            // Not in the catalog: fall back to the favorites repo and
            // set the state the tap asked for on success.
            val save = !savedLocal.value
            scope.launch {
                val ok = runCatching {
                    withContext(Dispatchers.IO) {
                        if (save) FavoriteRepo.add(id) else FavoriteRepo.remove(id)
                    }
                }.isSuccess
                // The flag changes only on success, so a failed call leaves the icon unchanged; a
                // second tap before the first answer asks for the same state again.
                if (ok) savedLocal.value = save
            }
        }
    }
}
