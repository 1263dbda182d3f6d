/*
 * Holds the wishlist as a Compose-observable list, seeded with four sample products. A toggle
 * updates the list at once and then starts a background repo call. That call's failure is caught
 * and dropped, so the list and the repo can drift apart.
 */
package ai.cybevio.app.data

import ai.cybevio.app.data.repo.FavoriteRepo
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Cache / 乐观更新用的内存视图，变更会异步同步到 [FavoriteRepo]。
 *
 * 未登录时 [toggle] 不做任何修改并返回 false。
 */
object WishlistStore {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later toggles.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 初始占位内容，取自 [SampleData]。
     */
    val items: SnapshotStateList<Product> = mutableStateListOf<Product>(
        SampleData.waterfallRight[0],
        SampleData.waterfallLeft[0],
        SampleData.flashDeals[2],
        SampleData.waterfallRight[1],
    )

    fun toggle(p: Product): Boolean {
        if (!AuthStore.isLoggedIn()) return false
        // Matching is by id only, so another Product object with the same id counts as present.
        val idx = items.indexOfFirst { it.id == p.id }
        if (idx >= 0) {
            items.removeAt(idx)
            scope.launch { runCatching { FavoriteRepo.remove(p.id) } }
        } else {
            items.add(p)
            scope.launch { runCatching { FavoriteRepo.add(p.id) } }
        }
        return true
    }

    fun contains(id: String) = items.any { it.id == id }
}
