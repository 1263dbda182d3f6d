/*
 * For You navigation options: pop back to shop, reusing an entry already on top.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavOptionsBuilder

internal val ForYouNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Routes.SHOP)
    launchSingleTop = true
}
