/*
 * Serializable body carrying one decision string; it has no default, so decoded input must include
 * it.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FamilyDecisionRequest(
    val decision: String,
)
