package ai.cybevio.app.ui

import androidx.navigation.NavOptionsBuilder

// Drops everything up to and including the existing shop entry before navigating to it.
internal object ShopNavOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Without InclusivePopUp, the old shop entry would stay beneath the new one.
     */
    override fun invoke(navigate: NavOptionsBuilder) { navigate.popUpTo("shop", InclusivePopUp) }
}
