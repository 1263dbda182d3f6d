/*
 * Fetches the story list through the shared loading base; like calls StoryRepo.view with true
 * inside the view model's scope.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.StoryDto
import ai.cybevio.app.data.repo.StoryRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StoriesViewModel : LoadingViewModel<List<StoryDto>>() {
    fun load() = launchLoad { StoryRepo.list() }

    fun like(id: String) {
        viewModelScope.launch {
            // Failures are ignored; the result is not used
            runCatching { StoryRepo.view(id, true) }
        }
    }
}
