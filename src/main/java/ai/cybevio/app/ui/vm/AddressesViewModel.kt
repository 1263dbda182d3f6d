/*
 * Loads the address list through the inherited launchLoad, and runs create, update and remove
 * calls on AddressRepo in viewModelScope, reloading the list only after a call completes without
 * throwing.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.AddressDto
import ai.cybevio.app.data.dto.AddressInput
import ai.cybevio.app.data.repo.AddressRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Address book with create / edit / delete; each successful change reloads the list. */
class AddressesViewModel : LoadingViewModel<List<AddressDto>>() {
    fun load() {
        launchLoad { AddressRepo.list() }
    }
    fun create(input: AddressInput) {
        // runCatching catches an exception from the repo call, so a failed create triggers no
        // reload and changes no state here.
        viewModelScope.launch { runCatching { AddressRepo.create(input) }.onSuccess { load() } }
    }
    fun update(id: String, input: AddressInput) {
        viewModelScope.launch { runCatching { AddressRepo.update(id, input) }.onSuccess { load() } }
    }
    fun remove(id: String) {
        viewModelScope.launch { runCatching { AddressRepo.remove(id) }.onSuccess { load() } }
    }
}
