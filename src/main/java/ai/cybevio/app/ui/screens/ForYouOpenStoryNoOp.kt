/*
 * Its empty invoke returns at once, touching no state at all.
 */
package ai.cybevio.app.ui.screens

/**
 * Singleton callback that does nothing when invoked.
 */
private object ForYouOpenStoryNoOp : () -> Unit {
    override fun invoke() {}
}
