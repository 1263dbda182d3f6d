/*
 * Loads featured brands for an optional locale into the shared state. It sets Loading first, then
 * Success with the list, or Error.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.FeaturedBrandDto
import ai.cybevio.app.data.repo.FeaturedBrandRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FeaturedBrandsViewModel : LoadingViewModel<List<FeaturedBrandDto>>() {
    fun load(locale: String? = null) {
        viewModelScope.launch {
            _state.value = UiState.Loading
            // A null locale is passed to FeaturedBrandRepo.list as is. A thrown exception becomes
            // Error with its errMsg text.
            runCatching { FeaturedBrandRepo.list(locale) }
                .onSuccess { items ->
                    // An empty list is reported as an error state.
                    _state.value = if (items.isEmpty()) UiState.Error("empty") else UiState.Success(items)
                }
                .onFailure { _state.value = UiState.Error(it.errMsg()) }
        }
    }
}
