package ai.cybevio.app.ui.components

import ai.cybevio.app.data.dto.ProductAiResponse
import ai.cybevio.app.data.repo.ProductRepo

/**
 * Loads the AI info for a product from the repo.
 */
private suspend fun loadProductAi(productId: String): ProductAiResponse? =
    ProductRepo.productAi(productId)
