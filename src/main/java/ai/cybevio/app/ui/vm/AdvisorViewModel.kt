package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.repo.AdvisorRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AdvisorViewModel : LoadingViewModel<AdvisorState>() {

    /** Load the chat list and the active chat (the first one by default), or start one if none exist. */
    fun load(activeId: String? = null) {
        viewModelScope.launch {
            _state.value = UiState.Loading
            runCatching {
                val chats = AdvisorRepo.chats()
                // With no chats, one is created and activeId is ignored; the list was fetched
                // before creation, so the new chat is shown as the only one.
                val active = if (chats.isEmpty()) AdvisorRepo.create("New chat")
                             else AdvisorRepo.get(activeId ?: chats.first().id)
                AdvisorState(if (chats.isEmpty()) listOf(active) else chats, active)
            }.onSuccess { _state.value = UiState.Success(it) }
             .onFailure { _state.value = UiState.Error(it.errMsg()) }
        }
    }

    fun newChat() = viewModelScope.launch {
        runCatching {
            val active = AdvisorRepo.create()
            AdvisorState(AdvisorRepo.chats(), active)
        }.onSuccess { _state.value = UiState.Success(it) }
    }

    /**
     * Send a message. The chat is reloaded after the send succeeds; on
     * failure the draft + error are kept so nothing is lost.
     */
    fun send(activeId: String, text: String) = viewModelScope.launch {
        // Nothing is sent unless a chat is already loaded.
        val current = (state.value as? UiState.Success)?.data ?: return@launch
        // A send already in flight makes this a no-op, so one message cannot go out twice.
        if (current.sending) return@launch
        _state.value = UiState.Success(current.copy(sending = true, pending = text, sendError = null))
        runCatching {
            AdvisorRepo.send(activeId, text)
            val active = AdvisorRepo.get(activeId)
            AdvisorState(AdvisorRepo.chats(), active)
        }.onSuccess { _state.value = UiState.Success(it) }
         .onFailure {
             // Restores the pre-send snapshot, keeping the draft and error for a retry.
             _state.value = UiState.Success(
                 current.copy(sending = false, pending = text, sendError = it.errMsg())
             )
         }
    }

    /** Clear the kept draft and the send error. */
    fun clearSendError() {
        val current = (state.value as? UiState.Success)?.data ?: return
        _state.value = UiState.Success(current.copy(pending = null, sendError = null))
    }
}
