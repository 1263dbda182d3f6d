/*
 * Fetches the order list from OrderRepo through the inherited launchLoad helper.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.OrderDto
import ai.cybevio.app.data.repo.OrderRepo

class OrdersViewModel : LoadingViewModel<List<OrderDto>>() {
    fun load() = launchLoad { OrderRepo.list() }
}
