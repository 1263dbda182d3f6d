package ai.cybevio.app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** Closes the open story and navigates to the tapped product. */
internal class StoryProductNavigation(
    private val nav: NavHostController,
    private val storyOpen: MutableState<Boolean>
) : (String) -> Unit {
    /**
     * The story is marked closed before navigating, so it is no longer flagged open once the
     * product screen shows.
     */
    override fun invoke(id: String) {
        storyOpen.value = false
        nav.navigate(Routes.product(id))
    }
}
