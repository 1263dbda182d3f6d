package ai.cybevio.app.data

/**
 * One concrete purchasable configuration of a product: free-form [attrs],
 * its [price] and the available stock.
 */
data class SkuVariant(
    val id: String,
    val skuCode: String,
    val attrs: Map<String, String>,
    val price: Double,
    val stockAvailable: Int
)
