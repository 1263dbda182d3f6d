/*
 * Holds one subscription record for kotlinx.serialization, with defaults filling any omitted
 * field.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Fields without defaults, such as id, freq and unitPrice, must appear in decoded input or
 * decoding fails.
 */
@Serializable
data class SubscriptionDto(
    val id: String,
    val productId: String,
    val productName: String,
    val productBrand: String? = null,
    val productHue: String = "orange",
    val freq: String,
    val qty: Int = 1,
    val unitPrice: Double,
    val discountPct: Int = 15,
    val nextDeliverAt: String,
    val status: String = "active",
)
