package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.RemoteSync

/**
 * Each invocation calls refreshLiveRates again; nothing here prevents repeated refreshes.
 */
private object LiveRatesRefreshClick : () -> Unit {
    override fun invoke() { RemoteSync.refreshLiveRates() }
}
