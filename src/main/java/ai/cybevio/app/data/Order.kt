/*
 * A snapshot of one placed order: its lines, integer total, shipping address, status, and carrier
 * tracking history.
 */
package ai.cybevio.app.data

data class Order(
    val id: String,
    val placedAt: String,
    val status: OrderStatus,
    val lines: List<CartLine>,
    val total: Int,
    val shipTo: Address,
    val tracking: List<TrackingEvent>,
    val carrier: String,
    val trackingNumber: String,
    val eta: String,
)
