package ai.cybevio.app.ui

import androidx.navigation.NavOptionsBuilder

/**
 * Shop itself is popped too, so re-selecting Shop leaves a single fresh shop entry.
 */
internal val ShopNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Routes.SHOP, ShopPopUpToInclusive)
    launchSingleTop = true
}
