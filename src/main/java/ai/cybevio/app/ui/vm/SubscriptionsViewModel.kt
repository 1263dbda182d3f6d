/*
 * Exposes subscriptions through LoadingViewModel: load fetches the list via launchLoad, and
 * create, skip and cancel each call SubscriptionRepo in viewModelScope, reloading only after
 * success.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.SubscriptionDto
import ai.cybevio.app.data.repo.SubscriptionRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SubscriptionsViewModel : LoadingViewModel<List<SubscriptionDto>>() {
    fun load() {
        launchLoad { SubscriptionRepo.list() }
    }
    fun create(productId: String, freq: String = "1mo") {
        viewModelScope.launch {
            // runCatching catches any exception from the repo call, so a failed create triggers no
            // reload; skip and cancel behave the same way.
            runCatching { SubscriptionRepo.create(productId, freq) }.onSuccess { load() }
        }
    }
    fun skip(id: String) {
        viewModelScope.launch {
            runCatching { SubscriptionRepo.skip(id) }.onSuccess { load() }
        }
    }
    fun cancel(id: String) {
        viewModelScope.launch {
            runCatching { SubscriptionRepo.cancel(id) }.onSuccess { load() }
        }
    }
}
