/*
 * Keeps one app-wide list of notifications in Compose snapshot state, seeded with six sample
 * entries, so any UI reading it recomposes when it changes. The unread count is computed on each
 * read, and marking all as read replaces entries in place.
 */
package ai.cybevio.app.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

object NotificationStore {
    val items: SnapshotStateList<AppNotification> = mutableStateListOf(
        AppNotification("n1", NotificationKind.Order,  "Out for delivery",          "Your Anchora Pulse will arrive today by 8:00 PM.",         "12 min ago", true),
        AppNotification("n2", NotificationKind.Live,   "Mei is live now",            "Anchora Pulse — listener Q&A · 15% off for first 50.", "32 min ago", true),
        AppNotification("n3", NotificationKind.Drop,   "Just dropped",               "OptiGlass v2 ships next week — secure pre-order.",          "2 h ago",  true),
        AppNotification("n4", NotificationKind.Deal,   "Price drop on your wishlist","Brewbot 2 dropped to $159 (was $189).",                     "Yesterday", false),
        AppNotification("n5", NotificationKind.Order,  "Delivered",                  "Order CSA-39103 was delivered. Tap to review.",            "Apr 26",   false),
        AppNotification("n6", NotificationKind.System, "New device signed in",       "Pixel 8 · San Francisco, CA. If this wasn't you, secure your account.", "Apr 22", false),
    )
    /**
     * Counts by scanning the whole list on every access; no cached count can fall out of sync.
     */
    val unreadCount: Int get() = items.count { it.unread }
    /**
     * Entries are immutable, so each unread one is swapped for a copy at the same index; that
     * write notifies snapshot observers and keeps the list's size and order.
     */
    fun markAllRead() { items.forEachIndexed { i, n -> if (n.unread) items[i] = n.copy(unread = false) } }
}
