/*
 * Loads the bargain list through launchLoad and creates a bargain for a product, passing the
 * result, or null on failure, to a callback.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.BargainDto
import ai.cybevio.app.data.repo.BargainRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BargainViewModel : LoadingViewModel<List<BargainDto>>() {

    fun load() {
        launchLoad { BargainRepo.list() }
    }

    fun create(productId: String, onDone: (BargainDto?) -> Unit = {}) {
        viewModelScope.launch {
            runCatching { BargainRepo.create(productId) }
                .onSuccess {
                    onDone(it)
                    // Reload only after a successful create, and only once onDone has run.
                    load()
                }
                .onFailure { onDone(null) }
        }
    }
}
