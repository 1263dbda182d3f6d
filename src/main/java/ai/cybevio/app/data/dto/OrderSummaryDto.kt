/*
 * Serializable order summary; every field has no default, so each must be present when decoding.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class OrderSummaryDto(
    val id: String,
    val orderNo: String,
    val total: Double,
    val status: String
)
