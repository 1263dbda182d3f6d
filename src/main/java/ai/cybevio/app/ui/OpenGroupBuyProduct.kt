/*
 * Opens the product page for whatever product GroupBuyStore holds at the moment of the call.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.data.GroupBuyStore
import androidx.navigation.NavHostController

internal class OpenGroupBuyProduct(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.navigate(Routes.product(GroupBuyStore.product.id)) }
}
