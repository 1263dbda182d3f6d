/*
 * Holds one request record with requester, product, quantity, amount and creation time, for
 * kotlinx.serialization.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Only productBrand has a default, so input missing that key decodes as null; missing any other
 * key fails.
 */
@Serializable
data class FamilyApprovalDto(
    val id: String,
    val requesterId: String,
    val requesterName: String,
    val productId: String,
    val productName: String,
    val productBrand: String? = null,
    val qty: Int,
    val amount: Double,
    val createdAt: String,
)
