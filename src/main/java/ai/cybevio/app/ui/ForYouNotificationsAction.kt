package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Navigates from the For You screen to notifications:
 * `nav.navigate("notifications")`.
 */
internal class ForYouNotificationsAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // This literal must match a registered route, or NavController.navigate throws.
        nav.navigate("notifications")
    }
}
