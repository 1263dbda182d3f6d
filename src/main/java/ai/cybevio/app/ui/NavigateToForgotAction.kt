/*
 * Returns a callback that navigates to "auth/forgot" each time it runs.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

fun navigateToForgotAction(nav: NavHostController): () -> Unit = { nav.navigate("auth/forgot") }
