/*
 * Keeps the cart as an observable list of lines, seeded with three sample lines, and computes
 * counts and prices from it on every read. Each change updates the list at once. When the user is
 * logged in and the line has a server id, a background call then mirrors the change; runCatching
 * drops that call's failure, and the local change stays. refresh replaces the lines with the
 * server's copy.
 */
package ai.cybevio.app.data

import ai.cybevio.app.data.repo.CartRepo
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CartStore {
    val lines: SnapshotStateList<CartLine> = mutableStateListOf(
        CartLine(SampleData.featured, 1, variant = "Charcoal · 60 W"),
        CartLine(SampleData.flashDeals[1], 2, variant = "Stainless steel"),
        CartLine(SampleData.waterfallRight[2], 1, variant = "Compact")
    )

    /**
     * Sums units, not lines: the seed gives 1 + 2 + 1 = 4.
     */
    val itemCount: Int get() = lines.sumOf { it.quantity }
    val subtotal: Int get() = lines.sumOf { it.product.price * it.quantity }
    val originalSubtotal: Int get() = lines.sumOf { (it.product.originalPrice ?: it.product.price) * it.quantity }
    /**
     * Clamped at zero, so a product whose originalPrice is below its price cannot make savings
     * negative.
     */
    val savings: Int get() = (originalSubtotal - subtotal).coerceAtLeast(0)
    /**
     * A subtotal of exactly 150 ships free, while 149 pays 12.
     */
    val shipping: Int get() = if (subtotal >= 150) 0 else 12
    val total: Int get() = subtotal + shipping

    /**
     * SupervisorJob keeps one failed request from cancelling the others. Results land on the main
     * thread, where the UI changes the lines too; the repo calls run on IO themselves.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Does nothing when logged out. On a failed fetch the current lines are kept; on an empty
     * server cart they are cleared.
     */
    fun refresh() {
        if (!AuthStore.isLoggedIn()) return
        scope.launch {
            runCatching { CartRepo.list() }.onSuccess { server ->
                if (server.isEmpty()) {
                    lines.clear()
                } else {
                    // Unknown products fall back to the featured one
                    val mapped = server.map { dto ->
                        val product = Catalog.byId(dto.productId) ?: SampleData.featured
                        // Server lines carry no variant, so add will not merge them with a local
                        // line of the same product that has a variant.
                        CartLine(product = product, quantity = dto.qty, variant = null, remoteId = dto.id)
                    }
                    // The list is fully mapped first, and there is no suspension between clearing
                    // and refilling.
                    lines.clear()
                    lines.addAll(mapped)
                }
            }
        }
    }

    fun increment(line: CartLine) {
        // Finds the line by equality; if no equal line is in the list, nothing happens.
        val i = lines.indexOf(line); if (i < 0) return
        val oldQty = line.quantity
        val newLine = line.copy(quantity = oldQty + 1)
        lines[i] = newLine
        val rid = line.remoteId
        // Sends the absolute quantity, not a delta.
        if (rid != null && AuthStore.isLoggedIn()) scope.launch { runCatching { CartRepo.setQty(rid, newLine.quantity) } }
    }

    fun decrement(line: CartLine) {
        val i = lines.indexOf(line); if (i < 0) return
        if (line.quantity > 1) {
            val newLine = line.copy(quantity = line.quantity - 1)
            lines[i] = newLine
            val rid = line.remoteId
            if (rid != null && AuthStore.isLoggedIn()) scope.launch {
                runCatching { CartRepo.setQty(rid, newLine.quantity) }
            }
        } else {
            // Decrementing from 1 removes the line here and on the server.
            lines.removeAt(i)
            val rid = line.remoteId
            if (rid != null && AuthStore.isLoggedIn()) scope.launch { runCatching { CartRepo.remove(rid) } }
        }
    }

    fun remove(line: CartLine) {
        lines.remove(line)
        val rid = line.remoteId
        if (rid != null && AuthStore.isLoggedIn()) scope.launch { runCatching { CartRepo.remove(rid) } }
    }

    fun add(product: Product, variant: String? = null) {
        // The same product with the same variant adds a unit rather than a new line.
        val existing = lines.firstOrNull { it.product.id == product.id && it.variant == variant }
        if (existing != null) {
            increment(existing)
            return
        }
        lines.add(CartLine(product, 1, variant = variant))
        if (AuthStore.isLoggedIn()) {
            scope.launch {
                runCatching { CartRepo.add(product.id, 1) }.onSuccess { dto ->
                    // Attach the server id to the matching line that is not yet synced
                    val idx = lines.indexOfFirst { it.product.id == product.id && it.variant == variant && it.remoteId == null }
                    if (idx >= 0) {
                        // Units added while this call ran stayed local: send them with the server id now.
                        val extra = lines[idx].quantity - 1
                        lines[idx] = lines[idx].copy(remoteId = dto.id, quantity = dto.qty + extra)
                        if (extra > 0) runCatching { CartRepo.setQty(dto.id, dto.qty + extra) }
                    }
                }
            }
        }
    }

    /**
     * Touches only local state and makes no server calls.
     */
    fun clearLocal() {
        lines.clear()
    }
}
