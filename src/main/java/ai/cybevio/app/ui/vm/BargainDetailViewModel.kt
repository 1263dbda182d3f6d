/*
 * Loads a bargain by id and shows it; help calls the repository and shows the bargain it returns.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.BargainDto
import ai.cybevio.app.data.repo.BargainRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BargainDetailViewModel : LoadingViewModel<BargainDto>() {
    fun load(id: String) {
        launchLoad { BargainRepo.get(id) }
    }

    fun help(id: String) {
        viewModelScope.launch {
            // If the help call fails, the state stays as it was.
            runCatching { BargainRepo.help(id) }.onSuccess { _state.value = UiState.Success(it) }
        }
    }
}
