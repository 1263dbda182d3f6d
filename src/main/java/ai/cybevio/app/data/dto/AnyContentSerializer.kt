/*
 * Converts advisor message content between JSON and AnyContent, whether it arrives as a single
 * string or as an array of strings. Decoding reads the raw JSON element and picks the variant by
 * its shape, and encoding writes the matching JSON form back. Both directions read and write JSON
 * elements directly, so any non-JSON format throws an IllegalStateException.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object AnyContentSerializer : KSerializer<AnyContent> {
    /**
     * Declared as a string primitive, though arrays are read and written as well.
     */
    override val descriptor = PrimitiveSerialDescriptor("AnyContent", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): AnyContent {
        val jd = decoder as? JsonDecoder ?: error("AnyContent requires a JSON decoder")
        // Examples: "hi" gives Str("hi"), JSON null gives Str(""), and an object falls to the else
        // branch as Str("").
        return when (val element = jd.decodeJsonElement()) {
            is JsonPrimitive -> AnyContent.Str(element.contentOrNull.orEmpty())
            // Array elements without string content (e.g. JSON null) are skipped.
            is JsonArray -> AnyContent.Arr(element.jsonArray.mapNotNull { it.jsonPrimitive.contentOrNull })
            else -> AnyContent.Str("")
        }
    }
    override fun serialize(encoder: Encoder, value: AnyContent) {
        val je = encoder as? JsonEncoder ?: error("AnyContent requires a JSON encoder")
        when (value) {
            is AnyContent.Str -> je.encodeJsonElement(JsonPrimitive(value.value))
            is AnyContent.Arr -> je.encodeJsonElement(JsonArray(value.values.map { JsonPrimitive(it) }))
        }
    }
}
