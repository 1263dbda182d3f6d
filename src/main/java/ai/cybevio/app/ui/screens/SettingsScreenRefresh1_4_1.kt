package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.RemoteSync
import kotlin.jvm.internal.Lambda

/**
 * Each invocation calls refreshLiveRates again; nothing here prevents repeated refreshes.
 */
private object SettingsScreenRefresh1_4_1 : Lambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() { RemoteSync.refreshLiveRates() }
}
