/*
 * Me navigation options: pop back to shop, reusing an entry already on top.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavOptionsBuilder

internal val MeNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Routes.SHOP)
    launchSingleTop = true
}
