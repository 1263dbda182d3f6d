/*
 * Deletes the address by its id, then refreshes the synced addresses.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Address
import ai.cybevio.app.data.RemoteSync
import ai.cybevio.app.data.repo.AddressRepo

internal suspend fun deleteAddressRemote(address: Address) {
    // Failures are caught, so nothing is refreshed and nothing is rethrown.
    runCatching { AddressRepo.remove(address.id) }
        .onSuccess { RemoteSync.refreshAddresses() }
}
