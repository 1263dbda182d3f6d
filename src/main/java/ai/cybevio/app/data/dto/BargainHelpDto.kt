/*
 * Serializable record whose helperName may be missing from input and then defaults to null.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class BargainHelpDto(
    val id: String,
    val helperId: String,
    val helperName: String? = null,
    val amount: Double,
    val createdAt: String,
)
