/*
 * Holds the route strings for the navigation graph: constants with {id} or {query} placeholders
 * are patterns registered with the host, and the functions fill those placeholders to build
 * concrete routes to navigate to. Each builder's prefix matches its pattern, so product("42")
 * yields product/42, which the product/{id} pattern matches with id 42; changing one side without
 * the other breaks that match.
 */
package ai.cybevio.app.ui

object Routes {
    const val SHOP = "shop"
    const val FOR_YOU = "for_you"
    const val CART = "cart"
    const val LIVE = "live"
    const val ME = "me"
    const val PRODUCT = "product/{id}"
    const val SEARCH = "search"
    const val SEARCH_RESULTS = "search_results/{query}"
    const val CHECKOUT = "checkout"
    const val ORDER_SUCCESS = "order_success/{id}"
    const val ORDERS = "orders"
    const val ORDER_DETAIL = "order_detail/{id}"
    const val WISHLIST = "wishlist"
    const val ADDRESSES = "addresses"
    const val NOTIFICATIONS = "notifications"
    const val SETTINGS = "settings"
    const val GROUP_BUY = "group_buy"
    const val GROUP_BUY_DETAIL = "group_buy/{id}"
    const val BARGAIN = "bargain"
    const val BARGAIN_DETAIL = "bargain/{id}"
    const val INVITE = "invite"
    const val LIVE_ROOM = "live/{id}"
    const val BRAND = "brand/{id}"
    const val ADVISOR = "advisor"
    const val ADVISOR_CHAT = "advisor/{id}"
    const val HELP = "help"
    const val SUPPORT = "support"
    const val SUPPORT_TICKET = "support/{id}"
    const val FAMILY = "family"
    const val SUBSCRIPTIONS = "subscriptions"
    const val PICKUP = "pickup"
    const val DEEP_REVIEW = "review/{id}"
    const val PASSKEY = "passkey"
    const val STORY = "story"
    const val STORY_DETAIL = "story/{id}"
    const val SIGN_IN = "auth/signin"
    const val SIGN_UP = "auth/signup"
    const val FORGOT_PASSWORD = "auth/forgot"

    fun liveRoom(id: String) = "live/$id"
    fun brand(id: String) = "brand/$id"
    fun product(id: String) = "product/$id"
    /**
     * A blank query becomes all, so searchResults("  ") gives search_results/all rather than a
     * route ending in an empty segment.
     */
    fun searchResults(query: String) = "search_results/${query.ifBlank { "all" }}"
    fun orderSuccess(id: String) = "order_success/$id"
    fun orderDetail(id: String) = "order_detail/$id"
    fun groupBuyDetail(id: String) = "group_buy/$id"
    fun bargainDetail(id: String) = "bargain/$id"
    fun storyDetail(id: String) = "story/$id"
    fun advisorChat(id: String) = "advisor/$id"
    fun supportTicket(id: String) = "support/$id"
    fun deepReview(id: String) = "review/$id"
}
