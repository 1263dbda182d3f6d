/*
 * Backs a single live room screen: load and refresh each fetch the room, then its messages, into
 * one LiveRoomState, and send posts text, refreshing on success.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.repo.LiveRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LiveRoomViewModel : LoadingViewModel<LiveRoomState>() {
    fun load(id: String) = launchLoad {
        val room = LiveRepo.room(id)
        val messages = LiveRepo.messages(id)
        LiveRoomState(room, messages)
    }

    // Reloads without going through the loading state; failures keep the current state.
    fun refresh(id: String) {
        viewModelScope.launch {
            runCatching {
                val room = LiveRepo.room(id)
                val messages = LiveRepo.messages(id)
                LiveRoomState(room, messages)
            }.onSuccess { _state.value = UiState.Success(it) }
        }
    }

    fun send(id: String, text: String) {
        // A failed send changes no state; only success triggers refresh, which runs in its own
        // coroutine.
        viewModelScope.launch { runCatching { LiveRepo.send(id, text) }.onSuccess { refresh(id) } }
    }
}
