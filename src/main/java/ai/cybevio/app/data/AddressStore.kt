/*
 * Holds the address list in Compose snapshot state, seeded with two entries, and exposes a default
 * lookup.
 */
package ai.cybevio.app.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

object AddressStore {
    val items: SnapshotStateList<Address> = mutableStateListOf(
        Address("a1", "Home", "Robin Hale", "+1 (555) 555-0100",
            "100 Example Ave", "Apt 7B", "San Francisco", "CA", "94115", "US", true),
        Address("a2", "Office", "Robin Hale", "+1 (555) 555-0100",
            "200 Sample Blvd", "Floor 3", "San Francisco", "CA", "94104", "US", false)
    )
    /**
     * Falls back to the first entry when none is flagged default; null only when the list is
     * empty.
     */
    val default: Address? get() = items.firstOrNull { it.isDefault } ?: items.firstOrNull()
}
