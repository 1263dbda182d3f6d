/*
 * Loads the notification list through launchLoad, while mark and readAll update notifications and
 * then call load again so the list shows the change.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.NotificationListResponse
import ai.cybevio.app.data.repo.NotificationRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NotificationsViewModel : LoadingViewModel<NotificationListResponse>() {
    fun load() = launchLoad { NotificationRepo.list() }
    fun mark(id: String, read: Boolean = true) {
        viewModelScope.launch {
            // runCatching catches any error the repo call throws, and in that case no reload
            // happens.
            runCatching { NotificationRepo.mark(id, read) }.onSuccess { load() }
        }
    }
    fun readAll() {
        viewModelScope.launch {
            runCatching { NotificationRepo.readAll() }.onSuccess { load() }
        }
    }
}
