package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Stateless no-op; arity 0 agrees with the empty invoke signature.
 */
private object MeScreenNestedAction9_4_1 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
