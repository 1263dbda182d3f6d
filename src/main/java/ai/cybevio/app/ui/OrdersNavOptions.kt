/*
 * Navigation options that pop back to the shop entry while keeping shop on the stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavOptionsBuilder

internal object OrdersNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("shop", PopUpToNotInclusive)
    }
}
