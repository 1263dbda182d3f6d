package ai.cybevio.app.ui

/**
 * Pops one entry, returning to whichever screen opened the results.
 */
internal class SearchResultsBack(private val nav: androidx.navigation.NavHostController) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
