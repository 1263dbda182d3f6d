package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.SupportTicketScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class SupportTicketDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // ticketId is always null here, unlike SupportTicketByIdDestination, which reads it from
        // the "id" argument.
        SupportTicketScreen(
            ticketId = null,
            onBack = { nav.popBackStack() },
        )
    }
}
