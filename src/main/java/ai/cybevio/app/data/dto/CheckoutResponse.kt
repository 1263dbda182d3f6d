/*
 * Serializable checkout result holding a list of order summaries, possibly several or none.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutResponse(val orders: List<OrderSummaryDto>)
