/*
 * Wraps a passkey response as an untyped JSON element for serialization.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PasskeyVerifyRequest(
    val response: JsonElement,
)
