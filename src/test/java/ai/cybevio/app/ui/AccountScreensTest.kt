/*
 * Exercises sign-in, sign-up, password reset and the signed-in account screens end to end through
 * MainActivity, with ApiClient pointed at StubServer once for the class. Each test starts from a
 * reset stub, a cleared AuthStore and a cleared refresh-failed flag. Screens are driven by English
 * labels from stringsFor(EN), so the tests rely on the app showing English. Helpers either click
 * through the UI (openSignIn) or sign in through AuthRepo (signInDemo) before opening a Me row.
 * Assertions check both screen text and server state such as the stub's mail log, cart and family
 * data.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.MainActivity
import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.i18n.stringsFor
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.app.data.repo.AuthRepo
import ai.cybevio.app.data.repo.CartRepo
import ai.cybevio.app.data.repo.FamilyRepo
import ai.cybevio.stubs.StubServer
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in and the account/service screens (ui.screens.p4) through MainActivity, against the
 * backend replacement in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountScreensTest {
    companion object {
        // The rule starts the activity before any @Before, so the backend is set once for the class.
        @BeforeClass @JvmStatic
        fun backend() {
            // Runs before the rule launches the activity, so the app's first calls already reach
            // the stub.
            ApiClient.baseUrl = StubServer.start()
        }

        /**
         * The account that signInShowsUserOnMe signs into successfully with PASS.
         */
        const val DEMO = "demo@cybevio.test"
        const val PASS = "demo-pass-2026"
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * English labels used to find nodes on screen.
     */
    private val s = stringsFor(SettingsStore.Language.EN)

    @Before
    fun fresh() {
        // Resets the stub's data, then the stored session and the refresh flag, then waits for the
        // UI to settle into the signed-out state before any step runs.
        StubServer.reset()
        AuthStore.clear(rule.activity)
        ApiClient.resetRefreshFailedFlag()
        rule.waitForIdle()
    }

    /**
     * Polls for up to 15 s, matching the whole text unless substring is set, because content may
     * come from the server.
     */
    private fun waitForText(text: String, substring: Boolean = false) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        // Takes the first clickable node with exactly this text. The scroll is attempted but
        // ignored when the node has no scrollable parent.
        val node = rule.onAllNodes(hasText(text) and hasClickAction()).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
    }

    /** Scrolls the screen's lazy list until a node with [text] is composed (it may arrive from the server). */
    private fun scrollListTo(text: String, substring: Boolean = false) = rule.waitUntil(15_000) {
        // performScrollToNode throws while no matching item exists in the list, so it is retried
        // until it succeeds or 15 s pass.
        runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring)) }.isSuccess
    }

    /**
     * Finds the text field by its label text and types into it.
     */
    private fun type(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(value)

    private fun tab(label: String) {
        // Takes the last node with the label, since the same text can appear earlier on screen
        // than the tab itself.
        rule.onAllNodesWithText(label).onLast().performClick()
        rule.waitForIdle()
    }

    /** Me tab → Me's "Sign in" button → the sign-in screen. */
    private fun openSignIn() {
        tab(s.tabMe)
        click(s.signIn)
        waitForText(s.authWelcomeBack)
    }

    /** Signs the demo account in through the API, as the sign-in screen does. */
    private fun signInDemo() = runBlocking {
        // The !! requires the login answer to carry an access token. The refresh flag is cleared
        // afterwards, as a real sign-in would leave it.
        val r = AuthRepo.login(DEMO, PASS)
        AuthStore.set(rule.activity, r.accessToken!!, r.refreshToken, r.user)
        ApiClient.resetRefreshFailedFlag()
    }

    /** Signed in, then a row of the Me tab. */
    private fun openFromMe(row: String) {
        signInDemo()
        tab(s.tabMe)
        click(row)
    }

    @Test
    fun signInShowsUserOnMe() {
        openSignIn()
        type(s.authEmailLabel, DEMO)
        type(s.authPasswordLabel, PASS)
        click(s.signIn)
        // Sign-in finishes asynchronously, so the test waits on AuthStore rather than on screen
        // text.
        rule.waitUntil(15_000) { AuthStore.isLoggedIn() }
        tab(s.tabMe)
        waitForText("Morgan Lee")
    }

    @Test
    fun passkeySignInReturnsToMe() {
        openSignIn()
        click(s.authUsePasskey)
        click("⚷ Continue with passkey")
        // The simulated passkey flow waits 1.2 s, then pops back to Me (passkey replaced sign-in
        // on the stack); it stores no token.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Use password instead")).fetchSemanticsNodes().isEmpty() }
        // The Me tab shows the guest label, because the passkey flow stored no session.
        waitForText(s.guest)
        assertTrue(!AuthStore.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsMappedError() {
        openSignIn()
        type(s.authEmailLabel, DEMO)
        type(s.authPasswordLabel, "wrong-pass-0000")
        click(s.signIn)
        waitForText(s.authErrorInvalidCredentials)
        assertTrue(!AuthStore.isLoggedIn())
    }

    @Test
    fun signUpThenResendVerification() {
        openSignIn()
        click(s.authCreateAccount)
        type(s.authEmailLabel, "new.user@cybevio.test")
        type(s.authPasswordLabel, "fresh-pass-2026")
        click(s.authSignUpTitle)
        waitForText(s.authCheckInbox)
        // The verify text is built by the bundle's lambda with the typed address.
        rule.onNodeWithText(s.authVerifyBody("new.user@cybevio.test")).assertExists()
        click(s.authResendVerify)
        waitForText(s.authResendNotice)
        // Two mails to the new address: one from sign-up and one from the resend.
        assertEquals(2, StubServer.mail.count { "new.user@cybevio.test" in it })
    }

    @Test
    fun forgotPasswordSendsResetMail() {
        openSignIn()
        click(s.authForgotPassword)
        type(s.authEmailLabel, DEMO)
        click(s.authSendReset)
        waitForText(s.authMailSentTitle)
        assertTrue(StubServer.mail.any { DEMO in it })
    }

    @Test
    fun advisorAnswersAMessage() {
        openFromMe("Concept AI")
        waitForText("What are you shopping for?")
        rule.onNode(hasSetTextAction()).performTextInput("OptiGlass glasses")
        rule.onNodeWithContentDescription("Send").performClick()
        waitForText("Here is what I found for \"OptiGlass glasses\"", substring = true)
        // The user's own message is shown in the chat.
        rule.onAllNodesWithText("OptiGlass glasses").onFirst().assertExists()
        // A recommendation card with its add-to-cart button.
        rule.onAllNodes(hasText("OptiGlass v2") and hasClickAction()).onFirst().assertExists()
        // One tap on Add puts one unit in the cart, locally and on the server.
        rule.onAllNodesWithText("Add").onFirst().performClick()
        // The cart's answers are handled on the main thread, which runs while the test is idle.
        rule.waitUntil(15_000) { rule.waitForIdle(); CartStore.lines.isNotEmpty() && CartStore.lines.all { it.remoteId != null } }
        // Exactly one line with quantity 1 locally, and one with qty 1 on the server, so the tap
        // added a single unit.
        assertEquals(listOf(1), CartStore.lines.map { it.quantity })
        assertEquals(listOf(1), runBlocking { CartRepo.list() }.map { it.qty })
    }

    @Test
    fun supportMessageAndTransfer() {
        openFromMe("Help center")
        click("Contact support")
        waitForText("Talk to a human")
        rule.onNode(hasSetTextAction()).performTextInput("Where is my package?")
        click("Send")
        waitForText("Where is my package?")
        // The support reply refers to the demo account's order.
        waitForText("Order CSA-39103", substring = true)
        // After the exchange, the transfer button may sit below the visible part of the list.
        scrollListTo("Talk to a human")
        click("Talk to a human")
        waitForText("human")
        waitForText("You are being transferred to a human agent", substring = true)
    }

    @Test
    fun familyBenefitToggleAndInvite() {
        openFromMe("Family sharing")
        waitForText("Shared benefits")
        scrollListTo("Shared wallet")
        // Switches in order: shipping, ai, wishlist, wallet.
        rule.onAllNodes(isToggleable())[3].assertIsOff().performClick()
        // Index 3 is the wallet switch, by the order noted above. The test waits until the server
        // reports the wallet benefit on.
        rule.waitUntil(15_000) { runBlocking { FamilyRepo.get().benefits.wallet } }
        // assertIsOn throws until the switch recomposes with the new value, so it is retried.
        rule.waitUntil(15_000) { runCatching { rule.onAllNodes(isToggleable())[3].assertIsOn() }.isSuccess }
        scrollListTo("Invite")
        rule.onNode(hasSetTextAction()).performTextInput("sam@cybevio.test")
        click("Invite")
        // Confirms the invite reached the server before checking that it is listed.
        rule.waitUntil(15_000) { runBlocking { FamilyRepo.get().pendingInvites.any { it.email == "sam@cybevio.test" } } }
        scrollListTo("sam@cybevio.test")
    }

    @Test
    fun subscribeFromProductThenSkipAndCancel() {
        openProductFromAdvisor()
        click(s.subscribeShort)
        waitForText("Skip next")
        rule.onAllNodesWithText("OptiGlass", substring = true).onFirst().assertExists()
        // Captures the exact next-delivery text so the wait after Skip can detect that it changed.
        val before = rule.onAllNodes(hasText("Next delivery", substring = true)).fetchSemanticsNodes()
            .first().config[SemanticsProperties.Text].first().text
        click("Skip next")
        // The old text vanishing means the next delivery moved after the skip.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(before)).fetchSemanticsNodes().isEmpty() }
        waitForText("Next delivery", substring = true)
        click("Cancel")
        // Cancelling the only subscription leaves the empty state.
        waitForText("No subscriptions yet")
    }

    @Test
    fun deepReviewOpensFromProduct() {
        openProductFromAdvisor()
        waitForText("OptiGlass v2 after a month")
        click("OptiGlass v2 after a month")
        waitForText("Verdict 8.6 / 10")
        rule.onNodeWithText("By Priya Raman").assertExists()
    }

    /** Signed in, asks the advisor for glasses and opens the first recommendation card (a product page). */
    private fun openProductFromAdvisor() {
        openFromMe("Concept AI")
        waitForText("What are you shopping for?")
        rule.onNode(hasSetTextAction()).performTextInput("OptiGlass v2 glasses")
        rule.onNodeWithContentDescription("Send").performClick()
        waitForText("Here is what I found", substring = true)
        // The first clickable node carrying the product name is its recommendation card.
        rule.onAllNodes(hasText("OptiGlass v2") and hasClickAction()).onFirst().performClick()
        // The subscribe button shows that the product page is open.
        waitForText(s.subscribeShort)
    }
}
