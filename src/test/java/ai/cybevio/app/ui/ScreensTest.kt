/*
 * Runs one short UI path per screen through MainActivity with ApiClient pointed at an address with
 * no backend, so screens work from the built-in data in the app's stores. Assertions read both
 * node text and those stores: CartStore, NotificationStore, InviteStore and SettingsStore. After
 * each test the language, currency and theme return to AUTO, USD and SYSTEM, because
 * settingsLanguageCurrencyTheme changes all three and SettingsStore persists beyond a single test.
 * pickupPointSelect alone starts StubServer, since its data exists only on the server.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.MainActivity
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.InviteState
import ai.cybevio.app.data.InviteStore
import ai.cybevio.app.data.NotificationStore
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.stubs.StubServer
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One short UI path per screen job, driven through MainActivity with no backend (built-in data). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun offline() {
        ApiClient.baseUrl = "http://127.0.0.1:9/api/v1"
    }

    @After
    fun resetSettings() {
        SettingsStore.setLanguage(SettingsStore.Language.AUTO)
        SettingsStore.setCurrency(SettingsStore.Currency.USD)
        SettingsStore.setTheme(SettingsStore.Theme.SYSTEM)
    }

    /** Clicks the node with this text, scrolling to it first when it sits in a scrolling list. */
    private fun open(text: String, substring: Boolean = false) {
        // onNodeWithText requires exactly one match. The scroll is ignored when the node is not in
        // a scrolling container.
        val node = rule.onNodeWithText(text, substring = substring)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    @Test
    fun cartQuantityChangesTotals() {
        rule.onNodeWithText("Cart").performClick()
        // A line whose quantity no other line shares, so its stepper is found by that number.
        val line = CartStore.lines.first { l -> CartStore.lines.count { it.quantity == l.quantity } == 1 }
        val before = CartStore.total
        // The first $ is a literal dollar sign and the second starts the interpolation, giving
        // e.g. "Checkout · $120".
        rule.onNodeWithText("Checkout · $$before").assertExists()
        // Clickable nodes beside that quantity text in the unmerged tree. Index 1 is the button
        // that raises the quantity, as the total check below shows.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("${line.quantity}")), useUnmergedTree = true)[1]
            .performClick()
        // One more unit adds exactly the product's price to the total.
        assertEquals(before + line.product.price, CartStore.total)
        rule.onNodeWithText("Checkout · $${CartStore.total}").assertExists()
    }

    @Test
    fun checkoutToOrderDetail() {
        rule.onNodeWithText("Cart").performClick()
        rule.onNodeWithText("Checkout ·", substring = true).performClick()
        rule.onNodeWithText("Place order", substring = true).performClick()
        rule.onNodeWithText("Order placed!").assertExists()
        open("Track shipment")
        // The first node containing the order-number prefix opens that order's detail.
        rule.onAllNodesWithText("CSA-", substring = true)[0].performClick()
        rule.onNodeWithText("Timeline").assertExists()
    }

    @Test
    fun addressAddAndDelete() {
        rule.onNodeWithText("Me").performClick()
        open("Shipping addresses")
        open("+ Add new address")
        rule.onNodeWithText("Recipient").performTextInput("Test Person")
        rule.onNodeWithText("Phone").performTextInput("555 0100")
        rule.onNodeWithText("Street / line 1").performTextInput("1 Test St")
        open("Save address")
        rule.onNodeWithText("Test Person").assertExists()
        // The new address is the last row, so its delete icon is the last one.
        val deletes = rule.onAllNodesWithContentDescription("Delete")
        // The index is the node count minus one, which selects the new address's delete icon.
        deletes[deletes.fetchSemanticsNodes().size - 1].performClick()
        rule.onNodeWithText("Test Person").assertDoesNotExist()
    }

    @Test
    fun notificationsMarkRead() {
        rule.onNodeWithContentDescription("Notifications").performClick()
        open("Out for delivery")
        // Opening the notification marked n1 as read in the store.
        assertTrue(NotificationStore.items.first { it.id == "n1" }.unread.not())
        rule.onNodeWithText("Mark all read").performClick()
        // Mark all read leaves no unread notifications.
        assertEquals(0, NotificationStore.unreadCount)
    }

    @Test
    fun settingsLanguageCurrencyTheme() {
        rule.onNodeWithText("Me").performClick()
        open("App settings")
        // Picking German switches the labels at once, so the next steps use German text.
        open("Deutsch")
        rule.onNodeWithText("Sprache").assertExists()
        open("EUR (€)")
        open("Dunkel")
        assertEquals(SettingsStore.Theme.DARK, SettingsStore.theme.value)
        // Back is sent through the dispatcher on the UI thread to leave settings.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Shop").performClick()
        // The hero price follows the chosen currency.
        rule.onAllNodesWithText("€", substring = true)[0].assertExists()
    }

    @Test
    fun groupBuyJoinOpensProduct() {
        open("Group buy")
        open("Join the group", substring = true)
        // The join button is gone because the screen changed to the product.
        rule.onNodeWithText("Join the group", substring = true).assertDoesNotExist()
        rule.onAllNodesWithText("Anchora Pulse")[0].assertExists()
    }

    @Test
    fun inviteContact() {
        rule.onNodeWithText("Me").performClick()
        open("Invite & earn")
        val before = InviteStore.contacts.count { it.state == InviteState.None }
        // The first contact's Invite button is scrolled into view and tapped.
        rule.onAllNodesWithText("Invite")[0].performScrollTo().performClick()
        // Exactly one contact left the not-invited state.
        assertEquals(before - 1, InviteStore.contacts.count { it.state == InviteState.None })
    }

    /** Offline the brand screen opens but shows the load error; its content needs the backend. */
    @Test
    fun brandDetailOpens() {
        // Scrolling to the title below the brand row brings the row into view; the brand card comes
        // before the catalog cards that also name the brand.
        rule.onNodeWithText("All products").performScrollTo()
        // Index 0 is the brand card, which precedes the catalog cards that also name the brand.
        rule.onAllNodesWithText("Anchora")[0].performClick()
        rule.onNodeWithContentDescription("Back").assertExists()
        rule.onNodeWithText("Featured brands").assertDoesNotExist()
    }

    /** Pickup points only come from the server, so this one uses the local stub backend. */
    @Test
    fun pickupPointSelect() {
        // Repoints ApiClient at the stub after launch, because the pickup list loads only when its
        // screen opens.
        ApiClient.baseUrl = StubServer.start()
        rule.onNodeWithText("Me").performClick()
        open("Pickup near you")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Market St Pickup Counter").fetchSemanticsNodes().isNotEmpty() }
        // The point is listed once before any choice is made.
        rule.onAllNodesWithText("Market St Pickup Counter").assertCountEquals(1)
        open("Market St Pickup Counter")
        // After selecting, its name appears a second time on the screen.
        rule.onAllNodesWithText("Market St Pickup Counter").assertCountEquals(2)
    }
}
