/*
 * Carries one product variant decoded from JSON.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Absent attrs decode as null and absent stock as zero; attrs keeps any JSON shape.
 */
@Serializable
data class ProductSkuDto(
    @SerialName("id") val id: String,
    @SerialName("skuCode") val skuCode: String,
    @SerialName("attrs") val attrs: JsonElement? = null,
    @SerialName("price") val price: Double,
    @SerialName("stockAvailable") val stockAvailable: Int = 0,
)
