package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

private val helpFaqs = listOf(
    HelpFaq("Where is my order?", "Open Me › Orders and pick the order to see its tracking timeline.", "Orders & shipping"),
    HelpFaq("How much is shipping?", "Shipping is free on orders of $150 or more; below that a flat fee applies.", "Orders & shipping"),
    HelpFaq("How do I return an item?", "Every order has 30-day easy returns. Contact support with your order number to start one.", "Returns"),
    HelpFaq("When do I get my refund?", "Refunds go back to the original payment method within 5–10 business days of the return arriving.", "Returns"),
    HelpFaq("I didn't get the activation email", "Check spam, or use \"Resend activation email\" on the sign-up screen.", "Account"),
    HelpFaq("How do I reset my password?", "Tap \"Forgot password?\" on the sign-in screen and follow the link we email you.", "Account"),
)

/** Frequently asked questions by section, and a way to contact support. */
@Composable
fun HelpCenterScreen(onBack: () -> Unit, onContact: () -> Unit) {
    // Index of the expanded answer, -1 when all are closed.
    var open by rememberSaveable { mutableStateOf(-1) }
    Scaffold(topBar = { P4TopBar("Help Center", onBack) }) { pad ->
        LazyColumn(
            Modifier.padding(pad).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            helpFaqs.groupBy { it.section }.forEach { (section, faqs) ->
                item(key = "section:$section") {
                    Text(section, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(top = 8.dp))
                }
                items(faqs, key = { it.q }) { faq ->
                    val index = helpFaqs.indexOf(faq)
                    Surface(
                        onClick = { open = if (open == index) -1 else index },
                        shape = RoundedCornerShape(12.dp),
                        tonalElevation = 1.dp,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text(faq.q, fontWeight = FontWeight.SemiBold)
                            if (open == index) Text(faq.a, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            }
            item(key = "contact") {
                Column(Modifier.fillMaxWidth().padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Still need help?", fontWeight = FontWeight.Bold)
                    Button(onClick = onContact, modifier = Modifier.fillMaxWidth()) { Text("Contact support") }
                }
            }
        }
    }
}
