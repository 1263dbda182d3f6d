/*
 * Holds one postal address as a data class that kotlinx.serialization can encode and decode.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Fields left out of the input decode to their defaults: null for the optional ones, false for
 * isDefault.
 */
@Serializable
data class AddressInput(
    val recipient: String,
    val phone: String,
    val country: String,
    val province: String? = null,
    val city: String? = null,
    val street: String,
    val postalCode: String? = null,
    val isDefault: Boolean = false,
)
