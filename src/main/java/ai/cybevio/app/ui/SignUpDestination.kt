/*
 * Supplies the composable body for the sign-up route. On success it pops back to an existing shop
 * entry and keeps it, rather than pushing a new one, and back pops one entry.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.SignUpScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class SignUpDestination(
    private val nav: NavHostController,
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SignUpScreen(
            onBack = { nav.popBackStack() },
            onSignUpSuccess = { nav.popBackStack("shop", false) },
            onOpenSignIn = {
                nav.navigate("auth/signin") {
                    // Replaces sign-up with sign-in, the mirror of how sign-in replaces itself
                    // with sign-up.
                    popUpTo("auth/signup") { inclusive = true }
                }
            },
        )
    }
}
