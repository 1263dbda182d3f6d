package ai.cybevio.app.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * One instance serves every caller; invoke performs no work and returns Unit.
 */
private object MeScreenNestedAction9_6_1 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { }
}
