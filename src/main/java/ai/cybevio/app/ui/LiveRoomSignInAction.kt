package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Navigates from the Live Room screen to the Sign In screen.
 */
internal class LiveRoomSignInAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // This literal must match a registered route, or NavController.navigate throws
        // IllegalArgumentException.
        nav.navigate("auth/signin")
    }
}
