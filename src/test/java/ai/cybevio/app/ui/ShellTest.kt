/*
 * Drives the app shell through MainActivity under Robolectric on a fixed 411×891 dp screen, and
 * finds every screen by one text that only that screen shows. The tab helper always taps the last
 * node with a label and then waits for idle, so each assertion runs on settled UI. The tests
 * switch tabs in both directions, open and close the story overlay from For You, and open and
 * close the live overlay from the Live tab. When an overlay is open, the tab labels disappear, so
 * the count of the Me label tells whether the scaffold is back.
 */
package ai.cybevio.app.ui

import ai.cybevio.app.MainActivity
import ai.cybevio.app.data.SampleData
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.StoryStore
import ai.cybevio.app.data.i18n.stringsFor
import ai.cybevio.app.data.net.ApiClient
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app shell through MainActivity: bottom tabs, the story overlay (For You) and the live overlay
 * (Live tab). No backend runs here, so the app shows its built-in sample data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShellTest {
    companion object {
        // The rule starts the activity (and RemoteSync) before any @Before, so the host is set
        // once for the class: a closed local port, never an outside host.
        @BeforeClass @JvmStatic
        fun noOutsideHost() {
            ApiClient.baseUrl = "http://127.0.0.1:9/api/v1"
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * English strings: these texts match the UI only while the app runs in English.
     */
    private val s = stringsFor(SettingsStore.Language.EN)
    /**
     * Name of the second sample card in the right column; the For You screen shows it and the
     * story test taps it.
     */
    private val storyCard = SampleData.waterfallRight[1].name

    private fun tab(label: String) {
        // The bar is composed after the screen, so its label is the last node with that text.
        rule.onAllNodesWithText(label).onLast().performClick()
        // Lets the tab switch recompose before the next assertion runs.
        rule.waitForIdle()
    }

    private fun assertShop() = rule.onNodeWithText(s.justDropped).assertExists()
    private fun assertForYou() = rule.onNodeWithText(storyCard).assertExists()
    /**
     * This screen is matched by literal text, not by a string from the strings table.
     */
    private fun assertCart() = rule.onNodeWithText("Your cart").assertExists()
    private fun assertMe() = rule.onNodeWithText(s.guest).assertExists()

    @Test
    fun tabsSwitchScreensAndBack() {
        rule.waitForIdle()
        assertShop()
        tab(s.tabForYou); assertForYou()
        // For You takes the place of Shop; the two screens are never shown together.
        rule.onNodeWithText(s.justDropped).assertDoesNotExist()
        tab(s.tabCart); assertCart()
        tab(s.tabMe); assertMe()
        // No one signs in during these tests, so the Me screen shows the guest view with its
        // sign-in prompt.
        rule.onNodeWithText(s.signInToView).assertExists()
        tab(s.tabCart); assertCart()
        tab(s.tabForYou); assertForYou()
        tab(s.tabShop); assertShop()
        // Checks that returning to Shop removes the Me screen.
        rule.onNodeWithText(s.guest).assertDoesNotExist()
    }

    @Test
    fun storyOpensFromForYouAndCloses() {
        tab(s.tabForYou)
        rule.onNodeWithText(storyCard).performScrollTo().performClick()
        rule.waitForIdle()
        // The overlay opens on the first slide, and the slide shows its author's handle with an @
        // in front.
        val first = StoryStore.getSlides().first()
        rule.onNodeWithText("@" + first.handle).assertExists()
        // The overlay replaces the scaffold, so the tab bar is gone.
        rule.onAllNodesWithText(s.tabMe).assertCountEquals(0)
        // Each tap moves to the next slide; a tap on the last one closes the story.
        repeat(StoryStore.getSlides().size) {
            // The "+ Follow" text shows only while a slide is on screen. Once the story has
            // closed, the remaining repeats skip the tap, so there are never more taps than
            // slides.
            if (rule.onAllNodesWithText("+ Follow").fetchSemanticsNodes().isNotEmpty()) {
                rule.onNodeWithText("Following", useUnmergedTree = true).performClick()
                rule.waitForIdle()
            }
        }
        // After the last slide the overlay is gone, For You shows again, and the tab bar is back
        // with exactly one Me label.
        rule.onAllNodesWithText("+ Follow").assertCountEquals(0)
        assertForYou()
        rule.onAllNodesWithText(s.tabMe).assertCountEquals(1)
    }

    @Test
    fun liveOpensFromLiveTabAndCloses() {
        assertShop()
        tab(s.tabLive)
        // Only the overlay's own title says Live; the scaffold with the Shop screen and the tab
        // bar is gone.
        rule.onAllNodesWithText(s.tabLive).assertCountEquals(1)
        rule.onNodeWithText(s.justDropped).assertDoesNotExist()
        // The back control has no text, so it is found by its content description.
        rule.onNodeWithContentDescription(s.back).performClick()
        rule.waitForIdle()
        // The missing back control shows that the overlay has closed, not just that a frame was
        // drawn.
        rule.onNodeWithContentDescription(s.back).assertDoesNotExist()
        assertShop()
        rule.onAllNodesWithText(s.tabMe).assertCountEquals(1)
    }
}
