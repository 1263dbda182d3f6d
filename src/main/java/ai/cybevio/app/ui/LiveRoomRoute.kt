package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.LiveRoomScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Screen-route class for LiveRoomScreen.
 */
internal class LiveRoomRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing arguments bundle or "id" key yields an empty string rather than null, so the
        // screen always gets a non-null roomId.
        val id = entry.arguments?.getString("id").orEmpty()
        LiveRoomScreen(
            roomId = id,
            onBack = LiveRoomPopAction(nav),
            onProductClick = LiveRoomProductAction(nav),
            onSignIn = LiveRoomSignInAction(nav),
        )
    }
}
