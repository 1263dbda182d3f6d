package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.PasskeyLoginScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Back and a passkey sign-in only pop; "Use password instead" opens "auth/signin" and removes the
 * passkey entry, so back skips it.
 */
fun passkeyRoute(nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { _ -> PasskeyLoginScreen(
            onBack = { nav.popBackStack() },
            onSignedIn = { nav.popBackStack() },
            onUsePassword = { nav.navigate("auth/signin") { popUpTo("passkey") { inclusive = true } } }
        ) }
