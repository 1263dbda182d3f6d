/*
 * Serializable checkout input: an address id plus an optional remark, defaulting to null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutRequest(
    val addressId: String,
    val remark: String? = null,
)
