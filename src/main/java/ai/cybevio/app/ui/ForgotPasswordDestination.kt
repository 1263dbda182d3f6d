/*
 * Supplies the composable body for the forgot-password route: back pops one entry, while the
 * sign-in link pops down to the existing sign-in entry and keeps it, because inclusive is false.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.ForgotPasswordScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class ForgotPasswordDestination(
    private val nav: NavHostController,
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ForgotPasswordScreen(
            onBack = { nav.popBackStack() },
            onOpenSignIn = { nav.popBackStack("auth/signin", false) },
        )
    }
}
