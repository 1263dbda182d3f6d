/*
 * Loads one group buy by id into the inherited loading state and joins it, reporting the join
 * outcome through a callback.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.GroupBuyDto
import ai.cybevio.app.data.repo.GroupBuyRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GroupBuyDetailViewModel : LoadingViewModel<GroupBuyDto>() {
    fun load(id: String) {
        launchLoad { GroupBuyRepo.get(id) }
    }

    fun join(id: String, onDone: (Boolean) -> Unit) {
        viewModelScope.launch {
            runCatching { GroupBuyRepo.join(id) }
                .onSuccess {
                    // The callback runs before the state is replaced with the join result, and a
                    // failed join leaves the state unchanged.
                    onDone(true)
                    _state.value = UiState.Success(it)
                }
                .onFailure { onDone(false) }
        }
    }
}
