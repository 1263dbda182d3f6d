/*
 * Any caller can pass this single shared instance where a no-argument callback is expected.
 */
package ai.cybevio.app.ui.screens

/**
 * Shared singleton story action; invoking it has no effect and keeps no state.
 */
internal object StoryCommentClick : () -> Unit {
    override fun invoke() {
    }
}
