package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Stateless object; its invoke does nothing however often it is called.
 */
private object MeScreenAction5 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
