/*
 * Returns a callback that navigates to "auth/signup" each time it runs.
 */
package ai.cybevio.app.ui

import androidx.navigation.NavHostController

fun navigateToSignUpAction(nav: NavHostController): () -> Unit = { nav.navigate("auth/signup") }
