package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * No-op action; the declared arity must match invoke's parameter count.
 */
private object MeScreenAction6 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
