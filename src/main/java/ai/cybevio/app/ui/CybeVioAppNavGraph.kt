package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

/**
 * Hosts every screen in one graph. Only the routes registered here can be navigated to, and
 * navigate() throws for any other route string, so a new constant in Routes also needs an entry
 * here.
 */
@Composable
private fun CybeVioAppNavGraph(
    nav: NavHostController,
    currentTab: MutableState<TabKey>,
    storyOpen: MutableState<Boolean>,
) {
    // Shop is the start destination and the entry that the tab nav options pop back to, so it has
    // to stay registered as the root.
    NavHost(navController = nav, startDestination = Routes.SHOP) {
        composable(Routes.SHOP) { ShopScreen(nav, currentTab) }
        composable(Routes.FOR_YOU) { ForYouScreen(nav, storyOpen) }
        composable(Routes.CART) { CartScreen(nav, currentTab) }
        composable(Routes.ME) { MeScreen(nav) }
        // The {id} patterns only match filled routes built by the Routes helpers, such as
        // product("42") giving "product/42".
        composable(Routes.PRODUCT) { ProductScreen(nav, currentTab) }
        composable(Routes.SEARCH) { SearchScreen(nav) }
        composable(Routes.SEARCH_RESULTS) { SearchResultsScreen(nav) }
        composable(Routes.CHECKOUT) { CheckoutScreen(nav) }
        composable(Routes.ORDER_SUCCESS) { OrderSuccessScreen(nav, currentTab) }
        composable(Routes.ORDERS) { OrdersScreen(nav) }
        composable(Routes.ORDER_DETAIL) { OrderDetailScreen(nav) }
        composable(Routes.WISHLIST) { WishlistScreen(nav, currentTab) }
        composable(Routes.ADDRESSES) { AddressesScreen(nav) }
        composable(Routes.NOTIFICATIONS) { NotificationsScreen(nav) }
        composable(Routes.SETTINGS) { SettingsScreen(nav) }
        composable(Routes.GROUP_BUY) { GroupBuyScreen(nav) }
        composable(Routes.BARGAIN) { BargainScreen(nav) }
        composable(Routes.INVITE) { InviteScreen(nav) }
        composable(Routes.LIVE_ROOM) { LiveRoomScreen(nav) }
        composable(Routes.BRAND) { BrandScreen(nav) }
        composable(Routes.ADVISOR) { AdvisorScreen(nav) }
        composable(Routes.ADVISOR_CHAT) { AdvisorChatScreen(nav) }
        composable(Routes.HELP) { HelpScreen(nav) }
        composable(Routes.SUPPORT) { SupportScreen(nav) }
        composable(Routes.SUPPORT_TICKET) { SupportTicketScreen(nav) }
        composable(Routes.FAMILY) { FamilyScreen(nav) }
        composable(Routes.SUBSCRIPTIONS) { SubscriptionsScreen(nav) }
        composable(Routes.PICKUP) { PickupScreen(nav) }
        composable(Routes.DEEP_REVIEW) { DeepReviewScreen(nav) }
        composable(Routes.PASSKEY) { PasskeyScreen(nav) }
        composable(Routes.SIGN_IN) { SignInScreen(nav) }
        composable(Routes.SIGN_UP) { SignUpScreen(nav) }
        composable(Routes.FORGOT_PASSWORD) { ForgotPasswordScreen(nav) }
    }
}
