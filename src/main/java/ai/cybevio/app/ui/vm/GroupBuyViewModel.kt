/*
 * Loads group buys, optionally filtered by product id, and joins one, reloading the list after a
 * successful join.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.GroupBuyDto
import ai.cybevio.app.data.repo.GroupBuyRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GroupBuyViewModel : LoadingViewModel<List<GroupBuyDto>>() {
    fun load(productId: String? = null) {
        launchLoad { GroupBuyRepo.list(productId) }
    }

    fun join(id: String, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            runCatching { GroupBuyRepo.join(id) }
                .onSuccess {
                    onDone(true)
                    // This reload passes no product id, so a list filtered by product is replaced
                    // with the unfiltered list.
                    load()
                }
                .onFailure { onDone(false) }
        }
    }
}
