/*
 * Marks a popUpTo as inclusive, so the target entry itself is popped too, either as an extension
 * lambda or as an object.
 */
package ai.cybevio.app.ui

import androidx.navigation.PopUpToBuilder

val popUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
