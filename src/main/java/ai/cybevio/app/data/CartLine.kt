/*
 * Cart entry pairing a product with a mutable quantity, an optional variant and an optional remote
 * id.
 */
package ai.cybevio.app.data

data class CartLine(
    val product: Product,
    var quantity: Int,
    val variant: String? = null,
    val remoteId: String? = null,
)
