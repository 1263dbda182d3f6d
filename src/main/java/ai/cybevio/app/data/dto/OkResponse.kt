/*
 * Serializable reply whose ok flag defaults to true when the field is absent.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class OkResponse(val ok: Boolean = true)
