/*
 * Returns a callback that pops the nav controller's back stack once per call.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

fun popBackStackAltAction(nav: NavHostController): () -> Unit = { nav.popBackStack() }
