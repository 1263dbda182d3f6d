package ai.cybevio.app.ui

import androidx.navigation.NavHostController

/**
 * The Boolean from popBackStack is discarded, so an empty stack fails silently.
 */
fun popBackStackAction(nav: NavHostController): () -> Unit = { nav.popBackStack() }
