/*
 * Renders For You, sending product, search and notification taps to navigation and the story tap
 * to the storyOpen state given to this route.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.ForYouScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Screen-route class for ForYouScreen.
 */
internal class ForYouRoute(
    private val nav: NavHostController,
    private val storyOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only the story action is remembered across recompositions; the navigation actions are
        // created anew each time.
        ForYouScreen(
            onProductClick = ForYouProductAction(nav),
            onSearch = ForYouSearchAction(nav),
            onNotifications = ForYouNotificationsAction(nav),
            onOpenStory = remember { ForYouStoryOpenAction(storyOpen) },
        )
    }
}
