/*
 * ShopHomeScreen uses this one shared instance as its default product tap handler, whatever id
 * arrives.
 */
package ai.cybevio.app.ui.screens

/**
 * Singleton string handler; the argument, even empty, is ignored and nothing happens.
 */
internal object ShopHomeProductTapNoOp : (String) -> Unit {
    override fun invoke(productId: String) {
    }
}
