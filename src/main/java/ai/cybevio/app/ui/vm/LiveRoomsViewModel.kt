/*
 * Loads the list of live rooms, filtered by status when given, via launchLoad.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.LiveRoomDto
import ai.cybevio.app.data.repo.LiveRepo

class LiveRoomsViewModel : LoadingViewModel<List<LiveRoomDto>>() {
    fun load(status: String? = null) = launchLoad { LiveRepo.rooms(status) }
}
