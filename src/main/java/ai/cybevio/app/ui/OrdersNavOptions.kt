package ai.cybevio.app.ui

/**
 * Entries above shop are popped before orders is pushed, so back from orders lands on shop.
 */
internal object OrdersNavOptions : (androidx.navigation.NavOptionsBuilder) -> Unit {
    override fun invoke(options: androidx.navigation.NavOptionsBuilder) {
        options.popUpTo("shop", PopUpToNotInclusive)
    }
}
