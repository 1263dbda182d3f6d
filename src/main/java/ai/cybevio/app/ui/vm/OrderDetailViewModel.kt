/*
 * Fetches one order by id from OrderRepo through the inherited launchLoad helper.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.OrderDto
import ai.cybevio.app.data.repo.OrderRepo

class OrderDetailViewModel : LoadingViewModel<OrderDto>() {
    fun load(id: String) = launchLoad { OrderRepo.get(id) }
}
