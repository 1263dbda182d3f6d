package ai.cybevio.app.ui

import ai.cybevio.app.ui.screens.p4.SupportTicketScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class SupportTicketByIdDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // ticketId comes from the "id" argument and is null when the entry has no arguments or
        // lacks that key.
        SupportTicketScreen(
            ticketId = entry.arguments?.getString("id"),
            onBack = { nav.popBackStack() },
        )
    }
}
