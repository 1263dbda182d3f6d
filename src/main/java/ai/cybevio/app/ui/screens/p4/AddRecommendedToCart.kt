package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.CartItemDto
import ai.cybevio.app.data.repo.CartRepo

// Adds one unit of the product to the cart
internal suspend fun addRecommendedToCart(productId: String): CartItemDto =
    CartRepo.add(productId, 1)
