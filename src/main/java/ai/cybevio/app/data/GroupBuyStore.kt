package ai.cybevio.app.data

import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.border

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * In-memory group-buy store (single in-flight group + a pool of other groups).
 */
object GroupBuyStore {
    val product: Product = SampleData.featured
    val groupPrice = 169
    val originalPrice = 229
    val savings get() = originalPrice - groupPrice
    /**
     * Integer division truncates: savings 60 gives 6000 / 229, which is 26.
     */
    val discountPct get() = (savings * 100) / originalPrice

    val needs = 3            // members the group needs
    /**
     * Matches the two filled entries in members; the third slot is the open one.
     */
    val joined = 2           // members already joined
    /**
     * 39600 + 2520 + 8 = 42128 seconds.
     */
    val timeLeftSeconds = 11 * 3600 + 42 * 60 + 8   // 11h 42m 8s

    // Members shown in the header; the last slot is still open.
    val members: SnapshotStateList<GroupMember> = mutableStateListOf(
        GroupMember("M", blue, true),
        GroupMember("L", blue, true),
        GroupMember("?", border, false)
    )

    val otherGroups: SnapshotStateList<OtherGroup> = mutableStateListOf(
        OtherGroup("g_mei", "M", blue, "Mei L.", 2, 3, "expires in 8h"),
        OtherGroup("g_david", "D", blue, "David K.", 1, 3, "expires in 12h"),
        OtherGroup("g_hina", "H", blue, "Hina S.", 2, 3, "expires in 1d"),
    )
}
