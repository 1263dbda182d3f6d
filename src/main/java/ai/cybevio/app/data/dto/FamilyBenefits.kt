/*
 * Four serializable on/off flags; fields absent when decoding take the defaults: wallet off, the
 * rest on.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FamilyBenefits(
    val shipping: Boolean = true,
    val ai: Boolean = true,
    val wishlist: Boolean = true,
    val wallet: Boolean = false,
)
