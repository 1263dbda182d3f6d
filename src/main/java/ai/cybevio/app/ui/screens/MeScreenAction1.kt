package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Shared stateless singleton; invoking it does nothing, and repeated calls are harmless.
 */
private object MeScreenAction1 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
