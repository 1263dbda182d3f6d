/*
 * Wraps a ticket id in a no-argument callback that calls vm.load for that ticket each time it
 * runs.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.SupportViewModel

internal class LoadTicketAction(
    private val vm: SupportViewModel,
    private val ticketId: String,
) : () -> Unit {
    override fun invoke() {
        vm.load(ticketId)
    }
}
