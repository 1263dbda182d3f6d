package ai.cybevio.app.ui

/**
 * Not inclusive, so the shop entry itself stays on the stack.
 */
internal object PopUpToNotInclusive : (androidx.navigation.PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: androidx.navigation.PopUpToBuilder) {
        popUpTo.inclusive = false
    }
}
