/*
 * Cart navigation options: pop back to shop, reusing a cart entry already on top.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavOptionsBuilder

internal val CartNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Routes.SHOP)
    launchSingleTop = true
}
