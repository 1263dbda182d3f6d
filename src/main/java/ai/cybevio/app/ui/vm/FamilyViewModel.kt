/*
 * Drives the state of a family screen. load fetches the family through the inherited loader. Each
 * edit calls FamilyRepo in viewModelScope and, on success, replaces the state with the returned
 * FamilyDto as Success.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.FamilyBenefits
import ai.cybevio.app.data.dto.FamilyDto
import ai.cybevio.app.data.repo.FamilyRepo
import ai.cybevio.app.ui.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FamilyViewModel : LoadingViewModel<FamilyDto>() {

    fun load() {
        launchLoad { FamilyRepo.get() }
    }

    fun toggleBenefit(key: String, value: Boolean) {
        // Works only on loaded data: in any state other than Success, or when benefits is null,
        // the toggle is dropped and no request is sent.
        val current = (state.value as? UiState.Success)?.data ?: return
        val benefits = current.benefits ?: return
        // Only the flag whose name equals key takes value. For example, key "ai" with value false
        // turns ai off and keeps the other three flags. An unmatched key still sends an unchanged
        // copy.
        val updated = benefits.copy(
            shipping = if (key == "shipping") value else benefits.shipping,
            ai       = if (key == "ai") value else benefits.ai,
            wishlist = if (key == "wishlist") value else benefits.wishlist,
            wallet   = if (key == "wallet") value else benefits.wallet,
        )
        viewModelScope.launch {
            runCatching { FamilyRepo.updateBenefits(updated) }
                .onSuccess { _state.value = UiState.Success(it) }
                .onFailure { _state.value = UiState.Error(it.errMsg()) }
        }
    }

    fun invite(email: String, role: String = "adult") {
        viewModelScope.launch {
            runCatching { FamilyRepo.invite(email, role) }
                .onSuccess { _state.value = UiState.Success(it) }
        }
    }

    fun decide(approvalId: String, decision: String) {
        viewModelScope.launch {
            runCatching { FamilyRepo.decideApproval(approvalId, decision) }
                .onSuccess { _state.value = UiState.Success(it) }
        }
    }
}
