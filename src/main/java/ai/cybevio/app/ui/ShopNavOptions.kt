package ai.cybevio.app.ui

import androidx.navigation.NavOptionsBuilder

// Drops everything up to and including the existing shop entry before navigating to it.
internal object ShopNavOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Without InclusivePopUp, the old shop entry would stay beneath the new one; single top keeps
     * re-selecting Shop to one fresh shop entry.
     */
    override fun invoke(options: NavOptionsBuilder) { options.popUpTo("shop", InclusivePopUp); options.launchSingleTop = true }
}
