package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Shared stateless instance whose invoke does nothing on any call.
 */
private object OrderDetailScreenNestedAction1_2_2 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
