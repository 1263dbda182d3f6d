package ai.cybevio.app.ui

/**
 * Pops the old shop entry too before pushing the new one, so shop is never stacked twice.
 */
internal object ShopNavOptions : (androidx.navigation.NavOptionsBuilder) -> Unit {
    override fun invoke(options: androidx.navigation.NavOptionsBuilder) {
        options.popUpTo("shop", PopUpToInclusive)
    }
}
