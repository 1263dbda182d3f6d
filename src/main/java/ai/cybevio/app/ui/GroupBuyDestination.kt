/*
 * Supplies the group-buy screen as navigation destination content: back pops the stack, and
 * joining opens the product page of the product GroupBuyStore holds.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.GroupBuyScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class GroupBuyDestination(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Joining takes no id from the screen, because the target product is looked up in
        // GroupBuyStore when the action fires.
        GroupBuyScreen(
            onBack = PopBackFromGroupBuy(nav),
            onJoinGroup = OpenGroupBuyProduct(nav),
        )
    }
}
