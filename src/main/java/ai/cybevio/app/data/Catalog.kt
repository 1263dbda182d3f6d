package ai.cybevio.app.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import java.util.HashSet

/**
 * Product catalog.
 *
 * Renders the on-device SampleData until [remote] holds server products;
 * once [remote] is non-empty it is used instead.
 *
 * Everything is Compose state so screens that read the catalog recompose
 * automatically when [remote] changes (e.g. via [appendPage] or [upsert]).
 */
object Catalog {
    // Live products fetched from the server. Empty => render from SampleData.
    val remote: SnapshotStateList<Product> = mutableStateListOf()

    // Cursor for the next page, or null when there is none.
    var nextCursor: String? = null
        /**
         * Only resetForRefresh and appendPage move the cursor.
         */
        private set

    /** Loading flag for catalog requests. */
    val loading = mutableStateOf(false)

    /** Whether another page exists. */
    val hasMore = mutableStateOf(false)

    /** Last sync error message, or null. */
    var lastSyncError: MutableState<String?> = mutableStateOf(null)

    /** All products: server catalog if synced, else the bundled sample data. */
    fun getAll(): List<Product> = if (remote.isNotEmpty()) remote.toList() else sampleAll()

    /**
     * This is a linear scan over a fresh copy of the catalog. It returns null when no id matches.
     */
    fun byId(id: String): Product? = getAll().firstOrNull { it.id == id }

    /** Insert or replace a product (e.g. a live/updated listing). */
    fun upsert(p: Product) {
        // Replacing keeps the product's position; a new id is appended at the end.
        val i = remote.indexOfFirst { it.id == p.id }
        if (i >= 0) remote[i] = p else remote.add(p)
    }

    /** Substring match across name, category and id; blank query returns everything. */
    fun search(query: String): List<Product> {
        if (query.isBlank()) return getAll()
        // Both sides are lowercased, so matching ignores case.
        val q = query.lowercase()
        return getAll().filter {
            it.name.lowercase().contains(q) ||
                it.category.lowercase().contains(q) ||
                it.id.lowercase().contains(q)
        }
    }

    // Sections fall back to their SampleData source until the server has rows.
    fun getFlashTop() = if (remote.isNotEmpty()) remote.take(3) else SampleData.flashDeals
    /**
     * This returns every remote row, not a section-sized slice.
     */
    val shelf get() = if (remote.isNotEmpty()) remote.toList() else SampleData.shelfProducts

    // --- pagination helpers -----------------------------------------------------
    fun resetForRefresh() {
        // Once remote is empty, readers fall back to SampleData until the next page arrives.
        remote.clear()
        nextCursor = null
        hasMore.value = false
    }
    /** Append one page, skipping products whose id is already present. */
    fun appendPage(items: List<Product>, nextCur: String?, more: Boolean) {
        // Ids already in remote keep their existing entry, unlike upsert, which replaces them.
        val seen = remote.mapTo(HashSet()) { it.id }
        for (p in items) if (p.id !in seen) remote.add(p)
        // The cursor and hasMore are updated even when every item was skipped.
        nextCursor = nextCur
        hasMore.value = more
    }

    // distinctBy id prevents duplicates when two SampleData lists share the same product.
    private fun sampleAll(): List<Product> = (
        listOf(SampleData.featured) +
        SampleData.flashDeals +
        SampleData.waterfallLeft +
        SampleData.waterfallRight +
        listOf(SampleData.groupBuy, SampleData.liveRoom.product)
    ).distinctBy { it.id }
}
