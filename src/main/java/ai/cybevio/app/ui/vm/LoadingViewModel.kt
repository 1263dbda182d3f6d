/*
 * Base for screens that expose one loaded value as a StateFlow of UiState, starting at Loading;
 * subclasses pass a suspend fetch to launchLoad.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.ui.UiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class LoadingViewModel<T : Any> : ViewModel() {
    protected val _state = MutableStateFlow<UiState<T>>(UiState.Loading)
    val state: StateFlow<UiState<T>> = _state

    protected fun launchLoad(load: suspend () -> T) {
        viewModelScope.launch {
            // Earlier loads are not cancelled, so whichever finishes last sets the state.
            _state.value = UiState.Loading
            runCatching { load() }
                .onSuccess { _state.value = UiState.Success(it) }
                .onFailure { _state.value = UiState.Error(it.errMsg()) }
        }
    }
}
