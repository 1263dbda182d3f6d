/*
 * Describes one serializable page of products, with optional totals and cursor or page-number
 * paging fields.
 */
package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Only items must be present when decoding; missing fields take their defaults, so hasMore becomes
 * false.
 */
@Serializable
data class ProductListResponse(
    val items: List<ProductDto>,
    val total: Int? = null,
    val hasMore: Boolean = false,
    val nextCursor: String? = null,
    val page: Int? = null,
    val pageSize: Int? = null,
)
