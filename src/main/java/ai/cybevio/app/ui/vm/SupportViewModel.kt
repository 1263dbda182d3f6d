/*
 * Runs support-ticket actions against SupportRepo in viewModelScope. Each action republishes a
 * SupportState holding the ticket list and the active ticket, refetched after any write. Only load
 * publishes Loading and Error states.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.repo.SupportRepo
import ai.cybevio.app.ui.UiState

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class SupportViewModel : LoadingViewModel<SupportState>() {
    fun load(activeId: String? = null) = viewModelScope.launch {
        _state.value = UiState.Loading
        runCatching {
            val list = SupportRepo.tickets()
            // With no tickets yet, open a starter ticket and show only that one
            val current = if (list.isEmpty()) {
                SupportRepo.create("New question", "Hi — I have a question about my recent order.", "en")
            } else {
                // A null activeId falls back to the first listed ticket; for example, load() with
                // tickets [a, b] shows a.
                SupportRepo.get(activeId ?: list.first().id)
            }
            SupportState(if (list.isEmpty()) listOf(current) else list, current)
        }.onSuccess { _state.value = UiState.Success(it) }.onFailure { _state.value = UiState.Error(it.errMsg()) }
    }

    fun send(activeId: String, text: String) = viewModelScope.launch {
        runCatching {
            // The send has to finish before get and tickets run, so that the refetched state
            // includes the new message.
            SupportRepo.send(activeId, text)
            val current = SupportRepo.get(activeId)
            SupportState(SupportRepo.tickets(), current)
        }.onSuccess { _state.value = UiState.Success(it) }
    }

    fun transfer(activeId: String) = viewModelScope.launch {
        runCatching {
            SupportRepo.transfer(activeId)
            val current = SupportRepo.get(activeId)
            SupportState(SupportRepo.tickets(), current)
        }.onSuccess { _state.value = UiState.Success(it) }
    }
}
