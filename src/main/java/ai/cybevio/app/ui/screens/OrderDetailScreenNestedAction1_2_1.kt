package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * No-op action; arity 0 must match invoke taking no arguments.
 */
private object OrderDetailScreenNestedAction1_2_1 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
