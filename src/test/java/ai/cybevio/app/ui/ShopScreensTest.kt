/*
 * Runs the product page, search, wishlist, live room and bargain flows through MainActivity
 * against StubServer, which is started once per class before the activity exists. Screen data
 * comes from the server asynchronously, so every step first polls for its text for up to 10 s
 * before it asserts or taps. Some tests also call the repos directly, either to get an expected
 * value or to sign in. State they change, such as the default time zone or the signed-in account,
 * is reset in a finally block.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.MainActivity
import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.Catalog
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.i18n.CurrencyFormat
import ai.cybevio.app.data.i18n.stringsFor
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.app.data.repo.AuthRepo
import ai.cybevio.app.data.repo.LiveRepo
import ai.cybevio.stubs.StubServer
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The product page, search results, wishlist and bargain screens, driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShopScreensTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // Start returns the stub's base URL, and the client must have it before the rule
            // launches the activity.
            ApiClient.baseUrl = StubServer.start()
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Returns as soon as any node matches. With substring set, part of a longer text is enough.
     */
    private fun waitText(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String, scroll: Boolean = true) {
        waitText(text)
        // The same text can appear more than once, so the first match is tapped.
        val node = rule.onAllNodesWithText(text).onFirst()
        if (scroll) node.performScrollTo()
        node.performClick()
    }

    @Test
    fun productPageShowsServerDetailAndCards() {
        tap("Anchora Pulse")
        waitText("Anchora Sound Hall")
        // The expected price goes through the app's own formatter, so currency symbol and
        // separators match the screen.
        waitText(CurrencyFormat.formatPriceUsd(229.0))
        waitText("Far-field voice")
        // Compliance text is part of a longer paragraph, so only a substring is matched.
        waitText("part 15 of the FCC Rules", substring = true)
    }

    @Test
    fun forYouSampleCardOpensWithServerCatalogue() {
        // Waits for the server catalogue so the card opens the server's product instead of a
        // sample one.
        rule.waitUntil(10_000) { Catalog.remote.isNotEmpty() }
        rule.onAllNodesWithText(stringsFor(SettingsStore.Language.EN).tabForYou).onLast().performClick()
        tap("Anchora Pulse")
        waitText("Add to cart")
        rule.onNodeWithText("Anchora Pulse").assertExists()
    }

    @Test
    fun liveFeedOpensRoom() {
        // The room's start time is the server's UTC instant, shown in the device's zone.
        val zone = TimeZone.getDefault()
        // Honolulu is UTC−10 with no daylight saving, so a 12:00Z start reads 02:00. A screen that
        // ignored the zone would fail the check.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"))
        try {
            val startsAt = runBlocking { LiveRepo.room("live-optic") }.scheduledAt
            waitText("Featured brands")
            rule.onAllNodesWithText("Live").onLast().performClick()
            tap("OptiGlass v2 first look", scroll = false)
            waitText("Featured in this room")
            rule.onNodeWithText("Live chat").assertExists()
            // Builds the expected text with the same instant and the now-default zone.
            val local = SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(Date.from(Instant.parse(startsAt)))
            waitText("Starts $local", substring = true)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun liveRoomBadgeShowsOverTheVideoAndLeavingReleasesThePlayer() {
        waitText("Featured brands")
        rule.onAllNodesWithText("Live").onLast().performClick()
        tap("Anchora Pulse listener Q&A - 15% off for the first 50", scroll = false)
        waitText("LIVE")
        // The badge is orange with white text over the video's black.
        val badge = rule.onAllNodesWithText("LIVE").onFirst().fetchSemanticsNode().boundsInWindow
        val view = rule.activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(badge.width.toInt() * badge.height.toInt())
        // Copies only the badge's rectangle, using a stride equal to its width.
        screen.getPixels(pixels, 0, badge.width.toInt(), badge.left.toInt(), badge.top.toInt(), badge.width.toInt(), badge.height.toInt())
        // Orange and white both have red above 200 and black does not, so this fails if the video
        // is drawn over the badge.
        assertTrue(pixels.any { Color.red(it) > 200 })
        fun webViews(v: View): List<View> =
            if (v is WebView) listOf(v) else (v as? ViewGroup)?.children?.flatMap { webViews(it) }?.toList().orEmpty()
        // Exactly one WebView must be in the view tree; single throws otherwise.
        val player = webViews(view).single() as WebView
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        // Leaving the room by back has destroyed the player's WebView.
        assertTrue(shadowOf(player).wasDestroyCalled())
    }

    @Test
    fun chosenSkuGoesToCart() {
        tap("Anchora Pulse")
        // Picks the Sand SKU, so the cart line must show that option.
        tap("Sand")
        tap("Add to cart", scroll = false)
        waitText("Your cart")
        rule.onNodeWithText("Sand").assertExists()
    }

    @Test
    fun searchOpensResult() {
        tap("AI speakers, glasses, dev kits…")
        // The search field is the only node that takes text input.
        rule.onNode(hasSetTextAction()).performTextInput("glass")
        rule.onNodeWithText("Search").performClick()
        tap("OptiGlass v2")
        // Only the product page shows the store name, so this confirms the result opened.
        waitText("Optic Labs Store")
    }

    @Test
    fun favoriteShowsInWishlist() {
        val login = runBlocking { AuthRepo.login("demo@cybevio.test", "demo-pass-2026") }
        // Stores the session on the idle UI thread, which starts the app's sign-in sync.
        rule.runOnIdle { AuthStore.set(rule.activity, login.accessToken!!, login.refreshToken, login.user) }
        // The sign-in sync replaces the wishlist with the server's favorites.
        rule.waitUntil(10_000) { WishlistStore.contains("optiglass-v2") && WishlistStore.contains("brewbot-2") }
        try {
            tap("Anchora Pulse")
            waitText("Anchora Sound Hall")
            rule.onNodeWithContentDescription("Wishlist").performClick()
            // The tap on the heart has reached the wishlist.
            rule.waitUntil(5_000) { WishlistStore.contains("anchora-pulse") }
            rule.onNodeWithContentDescription("Back").performClick()
            tap("Me", scroll = false)
            tap("Wishlist")
            waitText("Anchora Pulse")
            rule.onNodeWithText("Brewbot 2").assertExists()
        } finally {
            // Signs out even when an assertion fails.
            rule.runOnIdle { AuthStore.clear(rule.activity) }
        }
    }

    @Test
    fun bargainHelpCutsPriceAndBeatFriendsOpensInvite() {
        tap("Bargain")
        tap("Chop the price")
        // The chop and the new price are both given in cents and shown through the app's
        // formatter.
        waitText("You chopped " + CurrencyFormat.formatPriceCents(482))
        rule.onNodeWithText(CurrencyFormat.formatPriceCents(4_338)).assertExists()
        tap("Beat friends · invite 5 more")
        waitText("Invite friends")
    }
}
