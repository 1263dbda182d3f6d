package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Invoking this does nothing, so wiring it anywhere changes no behaviour.
 */
private object MeScreenAction8 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
