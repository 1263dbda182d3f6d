package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * The on-the-wire advisor message `content`: either a single string (`Str`) or a JSON array of
 * strings (`Arr`).
 */
@Serializable(with = AnyContentSerializer::class)
sealed class AnyContent {
    /**
     * JSON numbers and booleans also decode here as text; null becomes empty.
     */
    data class Str(val value: String) : AnyContent()
    data class Arr(val values: List<String>) : AnyContent()
}
