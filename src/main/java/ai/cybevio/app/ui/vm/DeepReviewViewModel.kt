package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.DeepReviewDto
import ai.cybevio.app.data.repo.DeepReviewRepo

class DeepReviewViewModel : LoadingViewModel<DeepReviewDto>() {
    /**
     * Loads one review by its id through launchLoad, as the list model does.
     */
    fun load(id: String) = launchLoad { DeepReviewRepo.get(id) }
}
