/*
 * Renders the shipping-address screen: a scrollable list drawn from AddressStore.items, an
 * optional entry form, and a fixed bottom button. Form fields live in remembered Compose state and
 * are read by the local submit function, which either sends the address through AddressRepo when
 * AuthStore reports a signed-in user or appends it straight to AddressStore.items. Both the header
 * plus icon and the bottom button flip the same showForm flag. Deleting a row removes it from the
 * store at once, and only rows whose id lacks the "local-" prefix are also deleted remotely.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Address
import ai.cybevio.app.data.AddressStore
import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.RemoteSync
import ai.cybevio.app.data.dto.AddressInput
import ai.cybevio.app.data.repo.AddressRepo
import ai.cybevio.app.ui.components.IconCircle
import ai.cybevio.app.ui.components.PageHeader
import ai.cybevio.app.ui.components.PrimaryButton
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.bgSoft
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.ink2
import ai.cybevio.app.ui.theme.muted
import ai.cybevio.app.ui.theme.orange

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

/** Shipping addresses: list (your own or the signed-in user's), add form, delete, default pill. */
@Composable
fun AddressesScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val colors = appColors()
    val scope = rememberCoroutineScope()
    // Both the header icon and the bottom button toggle this flag, so either one can open or close
    // the same form.
    var showForm by remember { mutableStateOf(false) }
    // Set before any save work starts and cleared on every exit path; the button label reads it
    // and submit returns early while it is true, which blocks a second tap from creating a
    // duplicate address.
    var saving by remember { mutableStateOf(false) }
    // Null hides the error line; it is shown only inside the form, so closing the form hides a
    // pending message.
    var saveError by remember { mutableStateOf<String?>(null) }
    var fName by remember { mutableStateOf("") }
    var fPhone by remember { mutableStateOf("") }
    var fStreet by remember { mutableStateOf("") }
    var fCity by remember { mutableStateOf("") }
    var fRegion by remember { mutableStateOf("") }
    var fZip by remember { mutableStateOf("") }
    // Country is the only field with a non-empty default, and both reset paths put it back to "US"
    // rather than blank.
    var fCountry by remember { mutableStateOf("US") }

    // Validates, then stores the address by one of two routes depending on sign-in state; both
    // routes clear the fields and close the form only after the address is accepted.
    fun submit() {
        if (saving) return
        // Only recipient, phone and street are checked; city, region, ZIP and country may be
        // blank.
        if (fName.isBlank() || fPhone.isBlank() || fStreet.isBlank()) { saveError = "Recipient, phone and street are required."; return }
        saveError = null; saving = true
        // Signed-in saves are asynchronous, so saving stays true until the coroutine finishes.
        if (AuthStore.isLoggedIn()) {
            scope.launch {
                runCatching {
                    // Blank optional fields go out as null. The new address becomes the default
                    // only when the local list is empty at the moment of saving.
                    AddressRepo.create(AddressInput(
                        recipient = fName, phone = fPhone, country = fCountry,
                        province = fRegion.ifBlank { null }, city = fCity.ifBlank { null },
                        street = fStreet, postalCode = fZip.ifBlank { null },
                        isDefault = AddressStore.items.isEmpty(),
                    ))
                }.onSuccess {
                    // The fields are cleared only on success; on failure they keep their values so
                    // the user can retry.
                    saving = false; showForm = false
                    fName = ""; fPhone = ""; fStreet = ""; fCity = ""; fRegion = ""; fZip = ""; fCountry = "US"
                    // The created address is not added to AddressStore.items here; the refresh
                    // call is left to bring the list up to date.
                    RemoteSync.refreshAddresses()
                }.onFailure { saving = false; saveError = it.message ?: "Could not save" }
            }
        } else {
            // Both isEmpty checks run before add, so they see the same count. On an empty list the
            // entry gets label "Home" and isDefault true; a second entry gets "Address" and false.
            AddressStore.items.add(Address(
                "local-${System.currentTimeMillis()}", if (AddressStore.items.isEmpty()) "Home" else "Address",
                fName, fPhone, fStreet, "", fCity, fRegion, fZip, fCountry, isDefault = AddressStore.items.isEmpty(),
            ))
            // There is no coroutine on this path, so saving is reset straight away.
            saving = false; showForm = false
            fName = ""; fPhone = ""; fStreet = ""; fCity = ""; fRegion = ""; fZip = ""; fCountry = "US"
        }
    }

    Column(modifier.fillMaxSize().background(colors.bg)) {
        PageHeader(title = "Shipping addresses", onBack = onBack, trailing = {
            IconCircle(Icons.Filled.Add, onClick = { showForm = !showForm })
        })
        // weight(1f) gives the scrolling area all the height left between the header and the
        // bottom button, keeping that button pinned.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(start = 14.dp, end = 14.dp, top = 12.dp, bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (showForm) {
                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.surface).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("New address", color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                    OutlinedTextField(value = fName, onValueChange = { fName = it }, label = { Text("Recipient") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = fPhone, onValueChange = { fPhone = it }, label = { Text("Phone") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = fStreet, onValueChange = { fStreet = it }, label = { Text("Street / line 1") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(value = fCity, onValueChange = { fCity = it }, label = { Text("City") }, singleLine = true, modifier = Modifier.weight(1f))
                        OutlinedTextField(value = fRegion, onValueChange = { fRegion = it }, label = { Text("Region") }, singleLine = true, modifier = Modifier.weight(1f))
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(value = fZip, onValueChange = { fZip = it }, label = { Text("ZIP") }, singleLine = true, modifier = Modifier.weight(1f))
                        OutlinedTextField(value = fCountry, onValueChange = { fCountry = it }, label = { Text("Country") }, singleLine = true, modifier = Modifier.weight(1f))
                    }
                    if (saveError != null) Text(saveError!!, color = orange, fontSize = 12.sp)
                    // The button stays clickable while saving; the early return in submit absorbs
                    // repeat taps.
                    PrimaryButton(if (saving) "Saving…" else "Save address", onClick = { submit() }, modifier = Modifier.fillMaxWidth())
                }
            }
            // Each row reads its fields straight from the store entry. The default entry is marked
            // by a blue icon tile and the DEFAULT pill.
            AddressStore.items.forEach { a ->
                Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.surface).padding(14.dp), verticalAlignment = Alignment.Top) {
                    Box(Modifier.size(36.dp).clip(RoundedCornerShape(9.dp)).background(if (a.isDefault) blueSoft else bgSoft), contentAlignment = Alignment.Center) {
                        Icon(Icons.Filled.LocationOn, null, modifier = Modifier.size(18.dp), tint = if (a.isDefault) blue else muted)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(a.label, color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                            if (a.isDefault) {
                                Spacer(Modifier.width(8.dp))
                                Box(Modifier.clip(RoundedCornerShape(4.dp)).background(blueSoft).padding(horizontal = 6.dp, vertical = 2.dp)) {
                                    Text("DEFAULT", color = blue, fontSize = 9.5.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 0.6.sp)
                                }
                            }
                        }
                        Spacer(Modifier.height(6.dp))
                        Text(a.name, color = colors.ink, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
                        Text(a.line1 + ", " + a.line2, color = ink2, fontSize = 12.sp)
                        // The city line is built as "city, region zip · country", with every part
                        // inserted as stored.
                        Text(a.city + ", " + a.region + " " + a.zip + " · " + a.country, color = ink2, fontSize = 12.sp)
                        Text(a.phone, color = colors.muted, fontSize = 11.5.sp)
                    }
                    // indication = null removes the press ripple from the delete icon; the
                    // remembered interaction source is needed to use that overload.
                    Icon(Icons.Filled.Close, "Delete", modifier = Modifier.size(18.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        // The row is removed locally before any network call, and a failed remote
                        // delete does not put it back.
                        AddressStore.items.remove(a)
                        // Rows added while signed out carry a "local-" id, so no remote delete is
                        // tried for them even after the user signs in.
                        if (AuthStore.isLoggedIn() && !a.id.startsWith("local-")) scope.launch { deleteAddressRemote(a) }
                    }, tint = faint)
                }
            }
        }
        // The label mirrors showForm, so this button both opens and hides the form that the header
        // icon also toggles.
        PrimaryButton(if (showForm) "Hide form" else "+ Add new address", onClick = { showForm = !showForm }, modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp))
    }
}
