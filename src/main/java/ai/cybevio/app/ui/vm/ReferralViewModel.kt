/*
 * Fetches referral data through the shared loading base and sends invites, replacing the state
 * with the invite result on success.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.ReferralDto
import ai.cybevio.app.data.repo.ReferralRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReferralViewModel : LoadingViewModel<ReferralDto>() {
    fun load() = launchLoad { ReferralRepo.get() }

    fun invite(emails: List<String>) {
        viewModelScope.launch {
            // Failures are swallowed, so the previous state stays as it was.
            runCatching { ReferralRepo.invite(emails) }
                .onSuccess { _state.value = UiState.Success(it) }
        }
    }
}
