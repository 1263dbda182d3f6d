/*
 * Stops popUpTo at its target, which leaves that entry on the stack.
 */
package ai.cybevio.app.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToNotInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }
}
