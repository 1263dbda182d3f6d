package ai.cybevio.app.ui.components

import ai.cybevio.app.data.dto.ProductComplianceDto
import ai.cybevio.app.data.repo.ProductRepo

/**
 * Suspending, so callers need a coroutine; delegates straight to ProductRepo.
 */
internal suspend fun fetchProductCompliance(productId: String): ProductComplianceDto =
    ProductRepo.compliance(productId)
