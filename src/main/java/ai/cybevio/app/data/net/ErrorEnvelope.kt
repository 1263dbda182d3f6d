/*
 * Decodes a serialized error body; if the `error` field is missing, decoding falls back to
 * "unknown".
 */
package ai.cybevio.app.data.net

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorEnvelope(val error: String = "unknown")
