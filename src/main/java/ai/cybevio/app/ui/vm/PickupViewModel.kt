/*
 * Fetches pickup points for a latitude and longitude through launchLoad, and uses fixed default
 * coordinates when the caller gives none.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.PickupPointDto
import ai.cybevio.app.data.repo.PickupRepo

class PickupViewModel : LoadingViewModel<List<PickupPointDto>>() {
    fun load(lat: Double = 37.78, lng: Double = -122.40) =
        launchLoad { PickupRepo.list(lat = lat, lng = lng) }
}
