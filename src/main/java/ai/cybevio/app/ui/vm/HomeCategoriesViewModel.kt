/*
 * Loads home categories for an optional locale, moving the state to Loading, then to Success or
 * Error.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.HomeCategoryDto
import ai.cybevio.app.data.repo.HomeCategoryRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class HomeCategoriesViewModel : LoadingViewModel<List<HomeCategoryDto>>() {
    fun load(locale: String? = null) {
        viewModelScope.launch {
            _state.value = UiState.Loading
            runCatching { HomeCategoryRepo.list(locale) }
                .onSuccess { list ->
                    _state.value = if (list.isEmpty()) UiState.Error("empty") else UiState.Success(list)
                }
                .onFailure { _state.value = UiState.Error(it.errMsg()) }
        }
    }
}
