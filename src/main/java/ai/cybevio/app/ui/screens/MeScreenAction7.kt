package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Single shared instance; invoke takes no arguments and does nothing.
 */
private object MeScreenAction7 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
