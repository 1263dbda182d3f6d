package ai.cybevio.app.data

import ai.cybevio.app.data.dto.FavoriteDto
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.app.data.repo.AddressRepo
import ai.cybevio.app.data.repo.CurrencyRepo
import ai.cybevio.app.data.repo.FavoriteRepo
import ai.cybevio.app.data.repo.NotificationRepo
import ai.cybevio.app.data.repo.OrderRepo
import ai.cybevio.app.data.repo.ProductRepo
import ai.cybevio.app.ui.theme.bg
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Builds a minimal [Product] from a favorite entry, for use when the full product is unavailable. */
internal fun FavoriteDto.toFallbackProduct(): Product = Product(
id = productId,
name = name,
brand = brand ?: "",
price = price.toInt(),
rating = rating,
ratingCount = ratingCount,
gradientStart = blueSoft,
gradientEnd = bg,
iconColor = blue,
badge = brand,
category = categoryId ?: "",
imageUrl = imageUrl)

/**
 * Pulls catalog + per-user data from the backend and seeds the
 * shared stores. User data is reloaded whenever a user signs in.
 *
 * If the backend is unreachable the stores stay empty.
 */
object RemoteSync {

    /**
     * SupervisorJob keeps one failed load from cancelling the sibling loads and the sign-in
     * collector.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO,
    )

    /** Set by the first [start]: a recreated activity starts again but adds no second collector. */
    private var collecting = false

    fun start() {
        scope.launch { loadCatalog() }
        // Live FX rates in parallel with the catalog.
        scope.launch { loadLiveRates() }
        if (collecting) return
        collecting = true
        // Re-load user-specific data whenever a user signs in.
        scope.launch {
            // Collects for the scope's lifetime. Each signed-in emission reloads all per-user
            // stores one after another. A null user leaves the stores as they are.
            AuthStore.user.collect { u ->
                if (u != null) {
                    // Each loader catches its own failure, so a failed call does not stop the
                    // loaders after it.
                    loadAddresses()
                    loadOrders()
                    loadNotifications()
                    loadFavorites()
                    CartStore.refresh()
                }
            }
        }
    }

    /** Reloads addresses in the background. */
    fun refreshAddresses() = scope.launch { loadAddresses() }

    /** Reloads orders in the background. */
    fun refreshOrders() = scope.launch { loadOrders() }

    /** Reloads notifications in the background. */
    fun refreshNotifications() = scope.launch { loadNotifications() }

    /** Refetches the wishlist. */
    fun refreshFavorites() = scope.launch { loadFavorites() }

    /** Refetches the cart into [CartStore]. */
    fun refreshCart() = CartStore.refresh()

    /** Pulls live currency rates into [SettingsStore]. */
    fun refreshLiveRates() = scope.launch { loadLiveRates() }

    /** Appends the next page of products from the backend. Skipped while a load
     *  is running or when the loaded catalog has no more pages. */
    fun loadMoreCatalog() = scope.launch {
        if (Catalog.loading.value) return@launch
        // An empty catalog always passes this check, so the first page loads even when hasMore is
        // false.
        if (Catalog.remote.isNotEmpty() && !Catalog.hasMore.value) return@launch
        Catalog.loading.value = true
        runCatching {
            val page = ProductRepo.listPage(Catalog.nextCursor, 24)
            val mapped = page.items.map { it.toModel() }
            Catalog.appendPage(mapped, page.nextCursor, page.hasMore)
        }.onFailure {
            Log.w("CatalogSync", "loadMoreCatalog failed", it)
        }
        // Runs after success or failure, so a failed page never leaves loading stuck at true.
        Catalog.loading.value = false
    }

    /** Drop the loaded pages and fetch the first page again. */
    fun refreshCatalog() = scope.launch {
        Catalog.resetForRefresh()
        // Join so the returned job completes only after the page load finishes.
        loadMoreCatalog().join()
    }

    private suspend fun loadLiveRates() {
        // A null result keeps the rates already in SettingsStore.
        val live = CurrencyRepo.fetchLive() ?: return
        val (rates, fetchedAt) = live
        SettingsStore.setLiveRates(rates, fetchedAt)
    }

    private suspend fun loadCatalog() {
        if (Catalog.loading.value) return
        Catalog.loading.value = true
        runCatching {
            val p = ProductRepo.listPage(null, 24)
            if (p.items.isNotEmpty()) {
                val mapped = p.items.map { it.toModel() }
                // Reset only after a non-empty fetch succeeds. A failure or an empty response
                // keeps the pages already shown.
                Catalog.resetForRefresh()
                Catalog.appendPage(mapped, p.nextCursor, p.hasMore)
                Catalog.lastSyncError.value = null
            }
            // Empty response with no error = backend up but no products yet
            // → keep remote empty so Categories/Shop fall back to SampleData.
        }
            .onFailure { t ->
                Log.w("CatalogSync",
                    "loadCatalog failed — Shop will show SampleData fallback", t)
                // The message is cut to 140 characters. The base URL is included to show which
                // backend failed.
                Catalog.lastSyncError.value =
                    "${t.javaClass.simpleName}: ${t.message?.take(140).orEmpty()}" +
                    " (URL: ${ApiClient.baseUrl})"
            }
        Catalog.loading.value = false
    }

    private suspend fun loadAddresses() {
        // The list is replaced only on success. A failure keeps the previous items.
        runCatching { AddressRepo.list() }.onSuccess { list ->
            AddressStore.items.clear()
            AddressStore.items.addAll(list.map { it.toModel() })
        }
    }

    private suspend fun loadOrders() {
        runCatching { OrderRepo.list() }.onSuccess { list ->
            OrderStore.items.clear()
            OrderStore.items.addAll(list.map { it.toModel() })
        }
    }

    private suspend fun loadNotifications() {
        runCatching { NotificationRepo.list() }.onSuccess { p ->
            NotificationStore.items.clear()
            NotificationStore.items.addAll(p.items.map { it.toModel() })
        }
    }

    private suspend fun loadFavorites() {
        runCatching { FavoriteRepo.list() }.onSuccess { list ->
            WishlistStore.items.clear()
            for (fav in list) {
                // The catalog loads in parallel and may not hold this product yet, so the fallback
                // stands in.
                WishlistStore.items.add(Catalog.byId(fav.productId) ?: fav.toFallbackProduct())
            }
        }
    }
}
