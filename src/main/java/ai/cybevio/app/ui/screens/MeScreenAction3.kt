package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * One shared instance with no state, so every caller gets the same no-op.
 */
private object MeScreenAction3 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
