/*
 * Builds the app's single navigation host, starting at the shop route, and maps each route pattern
 * from Routes to its screen. Most screens come from factory calls taking the controller and, for
 * some, the tab or story-open state; the value returned is then invoked with the composable scope
 * and the back-stack entry. The tab and story flags arrive as MutableState, so screens handed them
 * can change state held by the caller.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
private fun CybeVioAppNavGraph(
    nav: NavHostController,
    currentTab: MutableState<TabKey>,
    storyOpen: MutableState<Boolean>,
) {
    // Shop is the start destination and also the route the tab options pop back to without
    // inclusive, so it stays at the bottom of the back stack across tab switches.
    NavHost(navController = nav, startDestination = Routes.SHOP) {
        // Shop, Cart, Product, Order success and Wishlist receive currentTab so they can read or
        // set the selected tab; For You gets storyOpen instead.
        composable(Routes.SHOP) { ShopDestination(nav, currentTab)(this, it) }
        composable(Routes.FOR_YOU) { ForYouRoute(nav, storyOpen)(this, it) }
        composable(Routes.CART) { cartRoute(nav, currentTab)(this, it) }
        // Me and Product use a content function called directly with scope and entry, not a
        // factory whose result is invoked.
        composable(Routes.ME) { MeRouteContent(nav, this, it) }
        // For patterns with {id} or {query}, the back-stack entry passed as it carries the value
        // taken from the navigated route, such as 42 from product/42.
        composable(Routes.PRODUCT) { ProductDetailRouteContent(nav, currentTab, this, it) }
        composable(Routes.SEARCH) { SearchDestination(nav)(this, it) }
        composable(Routes.SEARCH_RESULTS) { SearchResultsDestination(nav)(this, it) }
        composable(Routes.CHECKOUT) { CheckoutDestination(nav)(this, it) }
        composable(Routes.ORDER_SUCCESS) { OrderSuccessDestination(nav, currentTab)(this, it) }
        composable(Routes.ORDERS) { OrdersDestination(nav)(this, it) }
        composable(Routes.ORDER_DETAIL) { OrderDetailDestination(nav)(this, it) }
        composable(Routes.WISHLIST) { WishlistDestination(nav, currentTab)(this, it) }
        composable(Routes.ADDRESSES) { AddressesDestination(nav)(this, it) }
        composable(Routes.NOTIFICATIONS) { NotificationsDestination(nav)(this, it) }
        composable(Routes.SETTINGS) { SettingsDestination(nav)(this, it) }
        composable(Routes.GROUP_BUY) { GroupBuyDestination(nav)(this, it) }
        composable(Routes.BARGAIN) { BargainDestination(nav)(this, it) }
        composable(Routes.INVITE) { InviteFriendsRoute(nav)(this, it) }
        composable(Routes.LIVE_ROOM) { LiveRoomRoute(nav)(this, it) }
        composable(Routes.BRAND) { BrandDetailRoute(nav)(this, it) }
        // The plain advisor route and the advisor/{id} route lead to different screens.
        composable(Routes.ADVISOR) { AdvisorChatRoute(nav)(this, it) }
        composable(Routes.ADVISOR_CHAT) { AdvisorChatDestination(nav)(this, it) }
        composable(Routes.HELP) { HelpCenterDestination(nav)(this, it) }
        composable(Routes.SUPPORT) { SupportTicketDestination(nav)(this, it) }
        composable(Routes.SUPPORT_TICKET) { SupportTicketByIdDestination(nav)(this, it) }
        composable(Routes.FAMILY) { FamilyDestination(nav)(this, it) }
        composable(Routes.SUBSCRIPTIONS) { SubscriptionsDestination(nav)(this, it) }
        composable(Routes.PICKUP) { PickupDestination(nav)(this, it) }
        composable(Routes.DEEP_REVIEW) { deepReviewRoute(nav)(this, it) }
        composable(Routes.PASSKEY) { passkeyRoute(nav)(this, it) }
        // The auth screens are built on each composition, and their content member is called with
        // scope and entry.
        composable(Routes.SIGN_IN) { SignInDestination(nav).content(this, it) }
        composable(Routes.SIGN_UP) { SignUpDestination(nav).content(this, it) }
        composable(Routes.FORGOT_PASSWORD) { ForgotPasswordDestination(nav).content(this, it) }
    }
}
