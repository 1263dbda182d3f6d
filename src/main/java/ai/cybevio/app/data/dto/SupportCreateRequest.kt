/*
 * Serializable body for opening a support request; customerLang and orderId may be left out and
 * default to null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SupportCreateRequest(
    val subject: String,
    val message: String,
    val customerLang: String? = null,
    val orderId: String? = null,
)
