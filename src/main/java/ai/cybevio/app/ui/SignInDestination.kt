/*
 * Supplies the composable body for the sign-in route and maps each screen callback to a navigation
 * call. Signing in and continuing as a guest both pop any existing shop entry inclusively and push
 * shop as a single top entry. Sign-up and passkey instead replace sign-in on the stack.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.SignInScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class SignInDestination(
    private val nav: NavHostController,
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SignInScreen(
            onSignedIn = { nav.navigate("shop") { popUpTo("shop"){inclusive = true; saveState = false}; launchSingleTop = true } },
            onOpenSignUp = {
                nav.navigate("auth/signup") {
                    // The inclusive pop removes sign-in, so pressing back from sign-up doesn't
                    // return here.
                    popUpTo("auth/signin") { inclusive = true }
                }
            },
            onOpenForgotPassword = { nav.navigate(Routes.FORGOT_PASSWORD) },
            onContinueAsGuest = { nav.navigate("shop") { popUpTo("shop") { inclusive = true }; launchSingleTop = true } },
            onOpenPasskey = { nav.navigate("passkey") { popUpTo("auth/signin"){inclusive = true} } },
        )
    }
}
