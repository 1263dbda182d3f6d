/*
 * Serializable holder for a base string, a Long fetchedAt value and a LiveCurrencyDto list.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LiveRatesResponse(
    val base: String,
    val fetchedAt: Long,
    val currencies: List<LiveCurrencyDto>,
)
