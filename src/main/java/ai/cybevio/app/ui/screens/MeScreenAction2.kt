package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Invoking this does nothing; arity 0 matches invoke's empty parameter list.
 */
private object MeScreenAction2 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
