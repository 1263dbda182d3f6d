/*
 * Supplies the deep review destination's content, passing its "id" argument to the screen and
 * routing back and product taps through the nav controller.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.DeepReviewScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * If the arguments bundle or the "id" key is missing, the screen gets an empty review id.
 */
fun deepReviewRoute(nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry -> val id = backStackEntry.arguments?.getString("id") ?: ""
        DeepReviewScreen(reviewId = id, onBack = popBackStackAction(nav),
            onOpenProduct = { pid -> nav.navigate(Routes.product(pid)) })
    }
