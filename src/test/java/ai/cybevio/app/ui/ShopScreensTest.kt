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
import ai.cybevio.stubs.StubServer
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
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The product page, search results, wishlist and bargain screens, driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShopScreensTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            ApiClient.baseUrl = StubServer.start()
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitText(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String, scroll: Boolean = true) {
        waitText(text)
        val node = rule.onAllNodesWithText(text).onFirst()
        if (scroll) node.performScrollTo()
        node.performClick()
    }

    @Test
    fun productPageShowsServerDetailAndCards() {
        tap("Anchora Pulse")
        waitText("Anchora Sound Hall")
        waitText(CurrencyFormat.formatPriceUsd(229.0))
        waitText("Far-field voice")
        waitText("part 15 of the FCC Rules", substring = true)
    }

    @Test
    fun forYouSampleCardOpensWithServerCatalogue() {
        rule.waitUntil(10_000) { Catalog.remote.isNotEmpty() }
        rule.onAllNodesWithText(stringsFor(SettingsStore.Language.EN).tabForYou).onLast().performClick()
        tap("Anchora Pulse")
        waitText("Add to cart")
        rule.onNodeWithText("Anchora Pulse").assertExists()
    }

    @Test
    fun liveFeedOpensRoom() {
        waitText("Featured brands")
        rule.onAllNodesWithText("Live").onLast().performClick()
        tap("OptiGlass v2 first look", scroll = false)
        waitText("Featured in this room")
        rule.onNodeWithText("Live chat").assertExists()
    }

    @Test
    fun chosenSkuGoesToCart() {
        tap("Anchora Pulse")
        tap("Sand")
        tap("Add to cart", scroll = false)
        waitText("Your cart")
        rule.onNodeWithText("Sand").assertExists()
    }

    @Test
    fun searchOpensResult() {
        tap("AI speakers, glasses, dev kits…")
        rule.onNode(hasSetTextAction()).performTextInput("glass")
        rule.onNodeWithText("Search").performClick()
        tap("OptiGlass v2")
        waitText("Optic Labs Store")
    }

    @Test
    fun favoriteShowsInWishlist() {
        val login = runBlocking { AuthRepo.login("demo@cybevio.test", "demo-pass-2026") }
        rule.runOnIdle { AuthStore.set(rule.activity, login.accessToken!!, login.refreshToken, login.user) }
        // The sign-in sync replaces the wishlist with the server's favorites.
        rule.waitUntil(10_000) { WishlistStore.contains("optiglass-v2") && WishlistStore.contains("brewbot-2") }
        try {
            tap("Anchora Pulse")
            waitText("Anchora Sound Hall")
            rule.onNodeWithContentDescription("Wishlist").performClick()
            rule.waitUntil(5_000) { WishlistStore.contains("anchora-pulse") }
            rule.onNodeWithContentDescription("Back").performClick()
            tap("Me", scroll = false)
            tap("Wishlist")
            waitText("Anchora Pulse")
            rule.onNodeWithText("Brewbot 2").assertExists()
        } finally {
            rule.runOnIdle { AuthStore.clear(rule.activity) }
        }
    }

    @Test
    fun bargainHelpCutsPriceAndBeatFriendsOpensInvite() {
        tap("Bargain")
        tap("Chop the price")
        waitText("You chopped " + CurrencyFormat.formatPriceCents(482))
        rule.onNodeWithText(CurrencyFormat.formatPriceCents(4_338)).assertExists()
        tap("Beat friends · invite 5 more")
        waitText("Invite friends")
    }
}
