/*
 * Fetches products from ProductRepo through launchLoad, passing an optional search query and
 * category id that are both null by default.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.ProductDto
import ai.cybevio.app.data.repo.ProductRepo

class ProductsViewModel : LoadingViewModel<List<ProductDto>>() {
    fun load(query: String? = null, categoryId: String? = null) =
        launchLoad { ProductRepo.list(query, categoryId) }
}
