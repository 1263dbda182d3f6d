package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Calling invoke has no effect; the object keeps no state between calls.
 */
private object MeScreenNestedAction9_6_2 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
