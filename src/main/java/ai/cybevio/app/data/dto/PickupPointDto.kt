/*
 * Serializable record of one pickup point with location, fee and capacity.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding requires every property without a default; the rest may be absent.
 */
@Serializable
data class PickupPointDto(
    val id: String,
    val name: String,
    val kind: String,
    val address: String,
    val city: String,
    val postal: String? = null,
    val lat: Double,
    val lng: Double,
    val fee: Double = 0.0,
    val is247: Boolean = false,
    val capacity: Int = 20,
    val distMi: Double? = null,
)
