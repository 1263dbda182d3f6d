package ai.cybevio.app.ui

/**
 * Inclusive, so the shop entry itself is popped, unlike PopUpToNotInclusive.
 */
internal object PopUpToInclusive : (androidx.navigation.PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: androidx.navigation.PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
