package ai.cybevio.app.data.dto

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * A null title is still encoded, as "title":null, rather than left out.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class AdvisorCreateRequest(
    @EncodeDefault val title: String? = null,
)
