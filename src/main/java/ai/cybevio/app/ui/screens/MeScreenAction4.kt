package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Calling this has no effect and returns Unit; it holds no state.
 */
private object MeScreenAction4 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
