/*
 * Serializable currency record: only code and rate are required, and label stays raw JSON.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class LiveCurrencyDto(
    val code: String,
    val label: JsonElement? = null,
    val symbol: String? = null,
    val rate: Double,
    val source: String? = null
)
