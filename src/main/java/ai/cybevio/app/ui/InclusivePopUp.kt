/*
 * Sets up popUpTo so that its target route is removed as well.
 */
package ai.cybevio.app.ui

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUp : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) { popUpTo.inclusive = true }
}
