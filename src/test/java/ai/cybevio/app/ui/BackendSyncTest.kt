/*
 * Verifies that per-user state stays in step with StubServer while the app runs under
 * MainActivity. It covers session restore after recreation, cart sync and checkout, a second add
 * racing the first answer, favorites, notification read state and an expired-token refresh. The
 * stub URL is set once before the activity starts, and each test starts and ends with the stub
 * reset and AuthStore cleared. signInDemo logs in through AuthRepo, hands the tokens to AuthStore
 * on the main thread and blocks until the app's sign-in loads have settled, so a late sync cannot
 * overwrite later steps. Checks compare screen text with what the repos read back from the stub.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.MainActivity
import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.Catalog
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.dto.UserDto
import ai.cybevio.app.data.i18n.stringsFor
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.app.data.repo.AuthRepo
import ai.cybevio.app.data.repo.CartRepo
import ai.cybevio.app.data.repo.FavoriteRepo
import ai.cybevio.app.data.repo.NotificationRepo
import ai.cybevio.app.data.repo.OrderRepo
import ai.cybevio.stubs.StubServer
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's per-user data kept in step with the backend replacement in stubs/: the stored session,
 * cart and checkout, favorites, notification read state and the token refresh, through MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BackendSyncTest {
    companion object {
        // The rule starts the activity before any @Before, so the backend is set once for the class.
        @BeforeClass @JvmStatic
        fun backend() {
            ApiClient.baseUrl = StubServer.start()
        }

        const val DEMO = "demo@cybevio.test"
        const val PASS = "demo-pass-2026"
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val s = stringsFor(SettingsStore.Language.EN)

    @Before
    fun fresh() {
        StubServer.reset()
        AuthStore.clear(rule.activity)
        ApiClient.resetRefreshFailedFlag()
        rule.waitForIdle()
    }

    @After
    fun signOut() {
        // Clearing after each test too keeps a signed-in session from reaching the next test class
        // that starts the app.
        AuthStore.clear(rule.activity)
        StubServer.reset()
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits up to 15 s for a clickable match to exist, since many targets only appear once the
     * server answers. It then scrolls to the match where possible and clicks.
     */
    private fun click(text: String, substring: Boolean = false) {
        val target = hasText(text, substring) and hasClickAction()
        rule.waitUntil(15_000) { rule.onAllNodes(target).fetchSemanticsNodes().isNotEmpty() }
        val node = rule.onAllNodes(target).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
    }

    private fun tab(label: String) {
        // The last match is the tab, because the same label can appear earlier on screen.
        rule.onAllNodesWithText(label).onLast().performClick()
        rule.waitForIdle()
    }

    /** Opens a product from the Shop home (its card text is not a click target of its own). */
    private fun openProduct(name: String) {
        waitForText(name)
        // The first node with the name is scrolled into view and clicked. Reaching the page is
        // confirmed by the add-to-cart button.
        rule.onAllNodesWithText(name).onFirst().performScrollTo().performClick()
        waitForText(s.addToCart)
    }

    /**
     * Signs the demo account in through the API, as the sign-in screen does, and waits for the
     * sign-in sync: favorites load last of its sequential loads, so a refilled wishlist means the
     * addresses, orders and notifications before it are in.
     */
    private fun signInDemo() {
        val r = runBlocking { AuthRepo.login(DEMO, PASS) }
        // Emptied first, so a non-empty wishlist below can only come from the sign-in sync.
        rule.runOnIdle { WishlistStore.items.clear() }
        // Stored on the main thread once idle, which starts the app's sign-in loads.
        rule.runOnIdle { AuthStore.set(rule.activity, r.accessToken!!, r.refreshToken, r.user) }
        ApiClient.resetRefreshFailedFlag()
        rule.waitUntil(15_000) { WishlistStore.items.isNotEmpty() }
        // The sign-in loads may still be running (a late cart refresh would drop a line added
        // meanwhile): wait until the app has had no HTTP call running for half a second.
        var quiet = 0
        // Ten checks 50 ms apart must all see zero running calls. If a call is seen at the seventh
        // check, the count drops back to 0 and ten more quiet checks are needed.
        while (quiet < 10) {
            Thread.sleep(50)
            quiet = if (ApiClient.client.dispatcher.runningCallsCount() == 0) quiet + 1 else 0
        }
        rule.waitForIdle()
    }

    @Test
    fun storedSessionIsRestoredAtStart() {
        // Logs in through the API only, with no sync wait, because the test checks what a fresh
        // start restores.
        val r = runBlocking { AuthRepo.login(DEMO, PASS) }
        AuthStore.set(rule.activity, r.accessToken!!, r.refreshToken, r.user)
        // Forget the in-memory user (the restart reads the tokens back over the in-memory ones), so
        // only what was stored can sign the app in again.
        @Suppress("UNCHECKED_CAST")
        (AuthStore::class.java.getDeclaredField("_user").apply { isAccessible = true }.get(null)
            as MutableStateFlow<UserDto?>).value = null
        // Recreating the activity runs the start-up restore, which must sign the app in from
        // storage alone.
        rule.activityRule.scenario.recreate()
        assertTrue(AuthStore.isLoggedIn())
        // The restored tokens are exactly the pair the login returned.
        assertEquals(r.accessToken to r.refreshToken, ApiClient.accessToken to ApiClient.refreshToken)
        tab(s.tabMe)
        waitForText("Morgan Lee")
        // single() also asserts that the reset stub holds exactly one past order for the demo
        // account.
        val past = runBlocking { OrderRepo.list() }.single()
        assertEquals("CSA-39103", past.orderNo)
        click(s.orders)
        // The orders screen lists the order by its id.
        waitForText(past.id)
    }

    @Test
    fun cartSyncsAndCheckoutShowsServerOrder() {
        signInDemo()
        openProduct("Anchora Pulse")
        click(s.addToCart)
        waitForText("Your cart")
        // The server cart must hold exactly one line: the product, with quantity 1.
        rule.waitUntil(15_000) { runBlocking { CartRepo.list() }.map { it.productId to it.qty } == listOf("anchora-pulse" to 1) }
        click("Checkout", substring = true)
        click("Place order", substring = true)
        waitForText("Order placed!")
        // The first listed order is taken. Its single product and the now-empty server cart show
        // it is the order just placed.
        val placed = runBlocking { OrderRepo.list() }.first()
        assertEquals(listOf("anchora-pulse"), placed.items.map { it.productId })
        assertTrue(runBlocking { CartRepo.list() }.isEmpty())
        waitForText(placed.id)
        click("Track shipment")
        // Opens the order from the tracking list by its id.
        click(placed.id)
        // The detail carries the server's order number as its tracking number.
        waitForText(placed.orderNo)
        // The order's lines are the server's items.
        waitForText("Items · 1")
        rule.onAllNodesWithText("Anchora Pulse").onFirst().assertExists()
    }

    @Test
    fun secondAddBeforeTheServerAnswersIsKept() {
        signInDemo()
        openProduct("Anchora Pulse")
        // The product must exist in the built-in catalog for the adds below.
        val pulse = Catalog.byId("anchora-pulse")!!
        // Both adds run before the first add's answer can land.
        rule.runOnUiThread { CartStore.add(pulse); CartStore.add(pulse) }
        // The cart's answers are handled on the main thread, which runs while the test is idle.
        rule.waitUntil(15_000) { rule.waitForIdle(); runBlocking { CartRepo.list() }.map { it.productId to it.qty } == listOf("anchora-pulse" to 2) }
        // The local line keeps both units and is not reset by the first add's answer.
        assertEquals(2, CartStore.lines.single { it.product.id == "anchora-pulse" }.quantity)
    }

    @Test
    fun favoriteToggleReachesServer() {
        signInDemo()
        openProduct("Anchora Pulse")
        // The wishlist icon toggles the product as a favorite. Each toggle is awaited on the
        // server.
        rule.onNodeWithContentDescription(s.wishlist).performClick()
        rule.waitUntil(15_000) { runBlocking { FavoriteRepo.list() }.any { it.productId == "anchora-pulse" } }
        rule.onNodeWithContentDescription(s.wishlist).performClick()
        rule.waitUntil(15_000) { runBlocking { FavoriteRepo.list() }.none { it.productId == "anchora-pulse" } }
        // After the removal, only the demo account's other two favorites remain on the server.
        assertEquals(setOf("optiglass-v2", "brewbot-2"), runBlocking { FavoriteRepo.list() }.map { it.productId }.toSet())
    }

    @Test
    fun tappedNotificationIsReadOnServer() {
        signInDemo()
        tab(s.tabMe)
        click(s.notifications)
        waitForText("Mei is live now")
        rule.onAllNodesWithText("Mei is live now").onFirst().performClick()
        // Reads one notification's read flag from the server. single requires the title to appear
        // exactly once.
        fun read(title: String) = runBlocking { NotificationRepo.list() }.items.single { it.title == title }.read
        rule.waitUntil(15_000) { read("Mei is live now") }
        // Only the tapped notification was marked read.
        assertTrue(!read("Just dropped"))
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnceAndRetried() {
        // The access token issued at sign-in lives 3 s.
        StubServer.accessTokenTtlMs = 3_000
        signInDemo()
        val (oldAccess, oldRefresh) = ApiClient.accessToken to ApiClient.refreshToken
        // 3 s of lifetime plus a 200 ms margin. Because the token was issued before this line, it
        // has surely expired by this time.
        val expired = System.currentTimeMillis() + 3_200
        // Tokens issued from now on (the refreshed one) live the default 15 minutes again.
        StubServer.accessTokenTtlMs = 15 * 60_000L
        tab(s.tabMe)
        click(s.notifications)
        waitForText(s.notificationsMarkAllRead)
        // Sleeps until the expiry point, or not at all if it has already passed.
        Thread.sleep((expired - System.currentTimeMillis()).coerceAtLeast(0))
        // Mark-all-read sends an authenticated call with the expired token, which triggers the
        // refresh.
        rule.onAllNodesWithText(s.notificationsMarkAllRead).onFirst().performClick()
        rule.waitUntil(15_000) { ApiClient.accessToken != oldAccess }
        assertTrue(AuthStore.isLoggedIn())
        // The refresh also rotated the refresh token.
        assertNotEquals(oldRefresh, ApiClient.refreshToken)
        // The call was retried with the new token: the server has every notification read.
        rule.waitUntil(15_000) { runBlocking { NotificationRepo.list() }.items.all { it.read } }
        // The rotated pair was stored: a restart reads it back.
        val (newAccess, newRefresh) = ApiClient.accessToken to ApiClient.refreshToken
        // Nulled so that init has to read the rotated pair back from storage.
        ApiClient.accessToken = null
        ApiClient.refreshToken = null
        AuthStore.init(rule.activity)
        assertEquals(newAccess to newRefresh, ApiClient.accessToken to ApiClient.refreshToken)
    }
}
