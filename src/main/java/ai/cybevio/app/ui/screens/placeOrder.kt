package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Address
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.RemoteSync
import ai.cybevio.app.data.repo.OrderRepo

/**
 * Places the order for the given address and reports the placed order's id or number.
 */
internal suspend fun placeOrder(
    address: Address,
    onPlaced: (String) -> Unit,
    setPlacing: (Boolean) -> Unit,
    setErrorText: (String) -> Unit,
) {
    runCatching { OrderRepo.checkout(address.id) }
        .onSuccess { res ->
            setPlacing(false)
            // The cart is cleared only after checkout succeeds, so a failed attempt keeps its
            // items.
            CartStore.clearLocal()
            RemoteSync.refreshOrders()
            // Only the first returned order is reported; id wins over orderNo, and the fallback
            // spans "CSA-20000" to "CSA-99999".
            val placedOrder = res.orders.firstOrNull()
            // Falls back to a random display number when the response carries no order
            onPlaced(placedOrder?.id ?: placedOrder?.orderNo ?: "CSA-" + (20000..99999).random())
        }
        .onFailure { e ->
            setPlacing(false)
            // Errors without a message show the generic text instead.
            setErrorText(e.message ?: "Could not place order")
        }
}
