/*
 * Serializable payload with one optional liked flag, null unless set.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class StoryViewRequest(
    val liked: Boolean? = null,
)
