/*
 * Shows a product's detail screen for the route's id argument and sends its actions to other
 * routes. Adding to cart changes the shared tab state to Cart before navigating. Starting a
 * subscription or asking the advisor checks sign-in first and sends signed-out users to
 * auth/signin. Subscribing calls SubscriptionRepo.create with "1mo" and 1 in a coroutine tied to
 * this composition, then opens subscriptions.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.repo.SubscriptionRepo
import ai.cybevio.app.ui.components.TabKey
import ai.cybevio.app.ui.screens.ProductDetailScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun ProductDetailRouteContent(
    nav: NavHostController,
    currentTab: MutableState<TabKey>,
    animatedScope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // A missing arguments bundle or id becomes an empty string, so ProductDetailScreen always gets
    // a non-null id.
    val id = entry.arguments?.getString("id").orEmpty()
    // This scope is cancelled when the composable leaves composition, and that cancellation is
    // what skips the later navigate.
    val scope = rememberCoroutineScope()
    // Add-to-cart sets currentTab before navigating so the shared tab state already names Cart
    // when the cart route opens.
    ProductDetailScreen(
        id = id,
        onBack = { nav.popBackStack() },
        onAddToCart = {
            currentTab.value = TabKey.Cart
            nav.navigate("cart")
        },
        onStartSubscription = { pid ->
            if (!AuthStore.isLoggedIn()) nav.navigate("auth/signin") else {
                scope.launch {
                    // A failed subscription is ignored; the subscriptions screen opens either way,
                    // unless the screen was left meanwhile (the scope is cancelled).
                    runCatching { SubscriptionRepo.create(pid, "1mo", 1) }
                        .onFailure { if (it is CancellationException) throw it }
                    nav.navigate("subscriptions")
                }
            }
        },
        onAskAI = {
            if (!AuthStore.isLoggedIn()) nav.navigate("auth/signin") else nav.navigate("advisor")
        },
        onOpenDeepReview = { rid -> nav.navigate(Routes.deepReview(rid)) },
        onSignIn = { nav.navigate("auth/signin") }
    )
}
