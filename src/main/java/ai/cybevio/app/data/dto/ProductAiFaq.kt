/*
 * Serializable pair of required strings q and a; decoding fails when either field is missing.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductAiFaq(
    val q: String,
    val a: String,
)
