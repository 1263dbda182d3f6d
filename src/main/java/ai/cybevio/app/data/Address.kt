/*
 * Immutable postal address with contact name and phone; isDefault marks the entry
 * AddressStore.default prefers.
 */
package ai.cybevio.app.data

data class Address(
    val id: String,
    val label: String,        // e.g. "Home", "Office"
    val name: String,
    val phone: String,
    val line1: String,
    val line2: String,
    val city: String,
    val region: String,
    val zip: String,
    val country: String,
    val isDefault: Boolean
)
