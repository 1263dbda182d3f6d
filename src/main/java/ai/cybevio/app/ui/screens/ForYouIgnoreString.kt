/*
 * A string callback that accepts a product id and ignores it.
 */
package ai.cybevio.app.ui.screens

private object ForYouIgnoreString : (String) -> Unit {
    override fun invoke(productId: String) {}
}
