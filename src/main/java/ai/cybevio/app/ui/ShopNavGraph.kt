/*
 * Adds one composable destination per route constant to the NavGraphBuilder. Most entries build a
 * destination object from nav, plus currentTab, storyOpen or onLiveClick where needed, and invoke
 * it with the animated content scope (this) and the back-stack entry (it). Because that object is
 * created inside the lambda, a new one is made each time the lambda runs. currentTab and storyOpen
 * are the caller's MutableState objects, so a write from any destination holding them is seen by
 * the caller and by the other holders.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.ui.components.TabKey
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * Registers every route that has a destination class. The {id}/{query} segments are string
 * arguments read by those classes. Live is the feed overlay, not a route: the shop opens it
 * through onLiveClick.
 */
fun NavGraphBuilder.shopNavGraph(
    nav: NavHostController,
    currentTab: MutableState<TabKey>,
    storyOpen: MutableState<Boolean>,
    onLiveClick: () -> Unit,
) {
    // Only the shop destination receives onLiveClick.
    composable(Routes.SHOP) { ShopDestination(nav, currentTab, onLiveClick)(this, it) }
    composable(Routes.FOR_YOU) { ForYouRoute(nav, storyOpen)(this, it) }
    // Here cartRoute is called once, while the graph is built, and the lambda it returns becomes
    // the content; deepReviewRoute, passkeyRoute and the three .content entries at the end work
    // the same way.
    composable(Routes.CART, content = cartRoute(nav, currentTab))
    // MeRouteContent and ProductDetailRouteContent take nav, scope and entry directly rather than
    // being constructed and then invoked.
    composable(Routes.ME) { MeRouteContent(nav, this, it) }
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
    composable(Routes.ADVISOR) { AdvisorChatRoute(nav)(this, it) }
    composable(Routes.ADVISOR_CHAT) { AdvisorChatDestination(nav)(this, it) }
    composable(Routes.HELP) { HelpCenterDestination(nav)(this, it) }
    composable(Routes.SUPPORT) { SupportTicketDestination(nav)(this, it) }
    composable(Routes.SUPPORT_TICKET) { SupportTicketByIdDestination(nav)(this, it) }
    composable(Routes.FAMILY) { FamilyDestination(nav)(this, it) }
    composable(Routes.SUBSCRIPTIONS) { SubscriptionsDestination(nav)(this, it) }
    composable(Routes.PICKUP) { PickupDestination(nav)(this, it) }
    composable(Routes.DEEP_REVIEW, content = deepReviewRoute(nav))
    composable(Routes.PASSKEY, content = passkeyRoute(nav))
    composable(Routes.SIGN_IN, content = SignInDestination(nav).content)
    composable(Routes.SIGN_UP, content = SignUpDestination(nav).content)
    composable(Routes.FORGOT_PASSWORD, content = ForgotPasswordDestination(nav).content)
}
