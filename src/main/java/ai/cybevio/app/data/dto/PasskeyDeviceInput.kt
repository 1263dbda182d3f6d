/*
 * Serializable body carrying a raw JSON passkey response plus an optional device label, null by
 * default.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PasskeyDeviceInput(
    val response: JsonElement,
    val deviceLabel: String? = null,
)
