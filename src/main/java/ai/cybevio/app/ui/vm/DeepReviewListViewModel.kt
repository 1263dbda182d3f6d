package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.DeepReviewDto
import ai.cybevio.app.data.repo.DeepReviewRepo

class DeepReviewListViewModel : LoadingViewModel<List<DeepReviewDto>>() {
    /**
     * A null productId is the default and is passed to DeepReviewRepo.list unchanged.
     */
    fun load(productId: String? = null) = launchLoad {
        DeepReviewRepo.list(productId)
    }
}
