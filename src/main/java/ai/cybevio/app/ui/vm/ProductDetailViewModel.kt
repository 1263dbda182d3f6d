/*
 * Fetches one product's detail by id from ProductRepo through the inherited launchLoad helper.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.ProductDetailDto
import ai.cybevio.app.data.repo.ProductRepo

class ProductDetailViewModel : LoadingViewModel<ProductDetailDto>() {
    fun load(id: String) = launchLoad { ProductRepo.get(id) }
}
