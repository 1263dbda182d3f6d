/*
 * Holds the app's orders in a single list backed by Compose snapshot state, so any composable
 * reading it recomposes when entries are added, removed or replaced. The list is built when the
 * object is first accessed. It is seeded with three sample orders whose lines and shipping address
 * index into SampleData and AddressStore. Those lists must already hold enough entries at that
 * moment, or the lookups throw.
 */
package ai.cybevio.app.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

// In-memory order store, seeded with sample orders.
object OrderStore {
    /**
     * Each order stores its own total rather than summing its lines, so editing the lines leaves
     * the total unchanged. Only the first order has a tracking timeline, with one event flagged
     * current and a later one flagged not completed. The delivered orders use empty tracking
     * lists.
     */
    val items: SnapshotStateList<Order> = mutableStateListOf(
        Order(
            id = "CSA-39482",
            placedAt = "May 4, 2026",
            status = OrderStatus.OUT_FOR_DELIVERY,
            lines = listOf(
                CartLine(SampleData.waterfallLeft[0], 1, "Charcoal · 60 W"),
                CartLine(SampleData.waterfallLeft[2], 1, "Compact")
            ),
            total = 327,
            shipTo = AddressStore.items[0],
            tracking = listOf(
                TrackingEvent("Order placed", "CybeVioAI", "May 4, 9:42 AM"),
                TrackingEvent("Packed at warehouse", "Hong Kong, HK", "May 5, 2:18 PM"),
                TrackingEvent("In transit", "Anchorage, AK", "May 7, 11:05 PM"),
                TrackingEvent("Out for delivery", "San Francisco, CA", "Today, 7:32 AM", isCurrent = true),
                TrackingEvent("Delivered", "Your address", "Pending", isCompleted = false)
            ),
            carrier = "DHL Express",
            trackingNumber = "JD014700024876612",
            eta = "Today, by 8:00 PM"
        ),
        Order(
            id = "CSA-39103",
            placedAt = "Apr 22, 2026",
            status = OrderStatus.DELIVERED,
            lines = listOf(CartLine(SampleData.flashDeals[1], 1, "Stainless steel")),
            total = 159,
            shipTo = AddressStore.items[0],
            tracking = emptyList(),
            carrier = "DHL Express",
            trackingNumber = "JD014700019438201",
            eta = "Delivered Apr 26"
        ),
        Order(
            id = "CSA-38897",
            placedAt = "Apr 9, 2026",
            status = OrderStatus.DELIVERED,
            lines = listOf(CartLine(SampleData.waterfallRight[1], 1, "Smoke")),
            total = 799,
            shipTo = AddressStore.items[0],
            tracking = emptyList(),
            carrier = "DHL Express",
            trackingNumber = "JD014700016220910",
            eta = "Delivered Apr 14"
        )
    )
}
