/*
 * Turns a transfer request into a no-argument callback that passes the active id from the data
 * given at construction to vm.transfer.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.SupportState
import ai.cybevio.app.ui.vm.SupportViewModel

internal class TransferTicketAction(
    private val vm: SupportViewModel,
    private val data: SupportState,
) : () -> Unit {
    override fun invoke() {
        vm.transfer(data.active.id)
    }
}
