package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.CartItemDto
import ai.cybevio.app.data.repo.CartRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CartViewModel : LoadingViewModel<List<CartItemDto>>() {
    fun load() = launchLoad { CartRepo.list() }

    /**
     * On success, onDone(true) runs before load() starts a fresh cart fetch; a failure only
     * reports false and leaves the loaded list untouched.
     */
    fun add(productId: String, qty: Int = 1, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            runCatching { CartRepo.add(productId, qty) }
                .onSuccess { onDone(true); load() }
                .onFailure { onDone(false) }
        }
    }

    fun setQty(itemId: String, qty: Int) {
        viewModelScope.launch {
            // Failures are silently dropped with no callback, so the cart reloads only after the
            // repository call succeeds; remove follows the same rule.
            runCatching { CartRepo.setQty(itemId, qty) }.onSuccess { load() }
        }
    }

    fun remove(itemId: String) {
        viewModelScope.launch {
            runCatching { CartRepo.remove(itemId) }.onSuccess { load() }
        }
    }
}
