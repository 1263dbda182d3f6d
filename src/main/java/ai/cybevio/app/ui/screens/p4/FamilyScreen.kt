package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.FamilyApprovalDto
import ai.cybevio.app.data.dto.FamilyDto
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.vm.FamilyViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** Family plan: members, shared benefits, invites and purchase approvals. */
@Composable
fun FamilyScreen(onBack: () -> Unit, vm: FamilyViewModel = viewModel()) {
    LaunchedEffect(Unit) { vm.load() }
    val state by vm.state.collectAsState()
    Scaffold(topBar = { P4TopBar("Family", onBack) }) { pad ->
        StateBody(state, onRetry = { vm.load() }) { family -> FamilyContent(pad, family, vm) }
    }
}

@Composable
private fun FamilyContent(pad: PaddingValues, family: FamilyDto, vm: FamilyViewModel) {
    var inviteEmail by rememberSaveable { mutableStateOf("") }
    LazyColumn(
        Modifier.padding(pad).fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { SectionTitle("Members") }
        items(family.members.size) { i ->
            val m = family.members[i]
            Card {
                Text(m.name ?: m.email ?: m.id, fontWeight = FontWeight.SemiBold)
                Text(listOfNotNull(m.email, m.role).joinToString(" · "), style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        family.pendingInvites.forEach { inv ->
            item { Card { Text(inv.email); Text("Invite pending", style = MaterialTheme.typography.bodySmall) } }
        }

        item { SectionTitle("Shared benefits") }
        val b = family.benefits
        listOf(
            Triple("shipping", "Free shipping", b.shipping),
            Triple("ai", "Concept AI advisor", b.ai),
            Triple("wishlist", "Shared wishlist", b.wishlist),
            Triple("wallet", "Shared wallet", b.wallet),
        ).forEach { (key, label, on) ->
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(label, Modifier.weight(1f))
                    Switch(checked = on, onCheckedChange = { vm.toggleBenefit(key, it) })
                }
            }
        }

        item { SectionTitle("Invite a family member") }
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = inviteEmail,
                    onValueChange = { inviteEmail = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(LocalStrings.current.authEmailLabel) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                )
                Button(
                    onClick = { vm.invite(inviteEmail.trim()); inviteEmail = "" },
                    enabled = inviteEmail.isNotBlank(),
                ) { Text("Invite") }
            }
        }

        if (family.pendingApprovals.isNotEmpty()) {
            item { SectionTitle("Waiting for your approval") }
            family.pendingApprovals.forEach { a -> item { ApprovalCard(a, vm) } }
        }
    }
}

@Composable
private fun ApprovalCard(a: FamilyApprovalDto, vm: FamilyViewModel) {
    Card {
        Text("${a.requesterName} wants ${a.productName} ×${a.qty}", fontWeight = FontWeight.SemiBold)
        Text("$" + "%.2f".format(a.amount) + " · " + a.createdAt.take(10), style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { vm.decide(a.id, "approve") }) { Text("Approve") }
            OutlinedButton(onClick = { vm.decide(a.id, "reject") }) { Text("Decline") }
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 6.dp))
}

@Composable
private fun Card(content: @Composable () -> Unit) {
    Surface(shape = RoundedCornerShape(12.dp), tonalElevation = 1.dp, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) { content() }
    }
}
