package ai.cybevio.app.ui

import androidx.compose.runtime.MutableState

/**
 * Sets the local `storyOpen` flag to `true`.
 */
internal class ForYouStoryOpenAction(
    private val storyOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This action only ever sets true; it never clears the flag.
        storyOpen.value = true
    }
}
