package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * Back action for the Invite Friends screen: `{ nav.popBackStack() }`.
 */
internal class InviteFriendsPopAction(
    private val nav: NavHostController,
) : () -> Unit {
    /**
     * The Boolean result of popBackStack is discarded, so an empty back stack goes unreported.
     */
    override fun invoke() {
        nav.popBackStack()
    }
}
