/*
 * Shows a product's AI card in Compose. ProductAiCard loads the product's AI response from
 * ProductRepo off the main thread, checks whether the merchant part or the generated part has
 * content, and passes each part that does to MerchantBlock or GeneratedBlock. Those blocks are
 * built from small private rows (capability, spec, key fact, FAQ, comparison) and a shared
 * uppercase Subtitle, with colours from appColors. Capability icons are picked by keyword through
 * two lookup tables, and friendlyModel turns the generator's model id into a label. The only state
 * is the loaded response for each product id and each FAQ row's open flag.
 */
package ai.cybevio.app.ui.components

import ai.cybevio.app.data.dto.ProductAiGenerated
import ai.cybevio.app.data.dto.ProductAiMerchant
import ai.cybevio.app.data.dto.ProductAiResponse
import ai.cybevio.app.data.repo.ProductRepo
import ai.cybevio.app.ui.theme.appColors

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.BatchPrediction
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Memory
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VolumeUp
import androidx.compose.material.icons.outlined.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AI-capabilities + AI-summary card for a product.
 *
 * Two stacked blocks:
 *  - Merchant capabilities (capabilities, AI specs, use cases, FAQ)
 *  - Generated summary (summary text, key facts, comparison)
 *
 * Hidden when neither block has real content.
 */
@Composable
fun ProductAiCard(productId: String) {
    // Both state holders are keyed on productId, so switching to another product resets them to
    // null/false and the card hides again until the new response arrives.
    var data by remember(productId) { mutableStateOf<ProductAiResponse?>(null) }
    var loaded by remember(productId) { mutableStateOf(false) }
    // Keyed on productId, so a change of id cancels any fetch still running and starts a new one.
    // The repo call runs on the IO dispatcher so the composition thread is not blocked.
    LaunchedEffect(productId) {
        data = withContext(Dispatchers.IO) {
            ProductRepo.productAi(productId)
        }
        // Set only after data is assigned, so the checks below never see "loaded" with a stale or
        // missing response.
        loaded = true
    }

    // Nothing is drawn while the fetch is pending, so there is no loading placeholder.
    if (!loaded) return
    // A null response hides the whole card, the same as an empty one.
    val resp = data ?: return
    val merchant = resp.merchant
    val generated = resp.generated
    // Need at least one block to show
    val hasMerchant = merchant != null && (
        !merchant.capabilities.isNullOrEmpty() ||
        !merchant.useCases.isNullOrEmpty() ||
        !merchant.faq.isNullOrEmpty() ||
        merchant.aiSpecs != null
    )
    // Only the summary text decides this. Key facts, comparison or meta fields alone never make
    // the generated block appear.
    val hasGenerated = generated != null && !generated.text.isNullOrBlank()
    // When neither part qualifies the composable emits nothing at all, not even the header.
    if (!hasMerchant && !hasGenerated) return

    val colors = appColors()

    // Outer column on the page background. Each block below draws its own framed surface inside
    // it.
    Column(
        Modifier
            .fillMaxWidth()
            .background(colors.bg)
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        Text(
            "AI Capabilities",
            color = colors.ink,
            fontSize = 22.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.4).sp
        )
        // The merchant check repeats `merchant != null` because Kotlin cannot smart-cast through
        // hasMerchant. The same applies to `generated` further down.
        Spacer(Modifier.height(16.dp))

        // ─── Merchant capabilities block ──────────────────────────
        if (hasMerchant && merchant != null) {
            MerchantBlock(merchant)
            // Gap after the merchant block, so it separates the two blocks only when the merchant
            // block is shown.
            Spacer(Modifier.height(14.dp))
        }

        // ─── LLM summary block ────────────────────────────────────
        if (hasGenerated && generated != null) {
            GeneratedBlock(generated)
        }
    }
}

// ─── Built-in icon registry ──────────────────────────────────────────────
// Maps short keyword names → ImageVector, looked up from a capability's
// `icon` field.

private val ICON_MAP: Map<String, ImageVector> = mapOf(
    "brain"    to Icons.Outlined.Memory,
    "sparkle"  to Icons.Outlined.AutoAwesome,
    "lock"     to Icons.Outlined.Lock,
    "shield"   to Icons.Outlined.Security,
    "mic"      to Icons.Outlined.Mic,
    "eye"      to Icons.Outlined.Visibility,
    "speaker"  to Icons.Outlined.VolumeUp,
    "wifi"     to Icons.Outlined.Wifi,
    "cloud"    to Icons.Outlined.Cloud,
    "offline"  to Icons.Outlined.CloudOff,
    "bolt"     to Icons.Outlined.Speed,
    "cpu"      to Icons.Outlined.Memory,
    "clock"    to Icons.Outlined.Schedule,
    "language" to Icons.Outlined.Language,
    "book"     to Icons.Outlined.Description,
    "chart"    to Icons.Outlined.BatchPrediction,
    "spec"     to Icons.Outlined.Description,
)

// Common aliases for the names above.
// Unknown values fall back to the "spec" icon.
private val ICON_ALIASES: Map<String, String> = mapOf(
    "ai" to "brain",
    "on-device" to "cpu",
    "privacy" to "shield",
    "security" to "lock",
    "audio" to "speaker",
    "voice" to "mic",
    "listening" to "mic",
    "vision" to "eye",
    "camera" to "eye",
    "wireless" to "wifi",
    "network" to "wifi",
    "translate" to "language",
    "languages" to "language",
    "compute" to "cpu",
    "performance" to "bolt",
    "speed" to "bolt",
    "latency" to "clock",
    "time" to "clock",
    "analytics" to "chart",
    "health" to "chart",
    "fitness" to "chart",
    "manual" to "book",
    "docs" to "book",
)

/**
 * Looks a keyword up in ICON_MAP first, then through ICON_ALIASES. Null, blank and unknown names
 * fall back to the Description icon. For example, "  Voice " becomes "voice", the alias gives
 * "mic", and the result is the Mic icon.
 */
private fun resolveIcon(name: String?): ImageVector {
    // Lowercasing and trimming make the lookup ignore case and surrounding spaces. A null name
    // becomes "" and matches neither map.
    val key = name.orEmpty().lowercase().trim()
    ICON_MAP[key]?.let { return it }
    // An alias whose target is not in ICON_MAP is not an error. The lookup falls through to the
    // default icon.
    ICON_ALIASES[key]?.let { ICON_MAP[it]?.let { ic -> return ic } }
    return Icons.Outlined.Description
}

/**
 * Draws the merchant part as one framed column with up to four sections in fixed order:
 * capabilities, AI specs, use cases, FAQ. A null or empty source list skips its section, header
 * included.
 */
@Composable
private fun MerchantBlock(merchant: ProductAiMerchant) {
    val colors = appColors()
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(14.dp))
            .padding(18.dp)
    ) {
        // Capabilities
        val caps = merchant.capabilities?.takeIf { it.isNotEmpty() }
        // Each capability row gets an 8dp gap after it, including the last. The later sections
        // each add their own 14dp gap on top of that.
        if (caps != null) {
            Subtitle("Capabilities")
            Spacer(Modifier.height(10.dp))
            caps.forEach { cap ->
                CapabilityRow(cap.icon, cap.title, cap.description ?: "")
                Spacer(Modifier.height(8.dp))
            }
        }

        // AI specs (structured)
        merchant.aiSpecs?.let { specs ->
            val rows = buildList {
                // Rows are added only for fields that are set, in this fixed order. Latency 120
                // shows as "120ms", booleans show as Yes/No, and a language list such as ["en",
                // "de"] is joined to "en, de".
                specs.tops?.let { add("TOPS" to it) }
                specs.processor?.let { add("Processor" to it) }
                specs.modelSize?.let { add("Model size" to it) }
                specs.latencyMs?.let { add("Latency" to "${it}ms") }
                specs.offline?.let { add("Offline" to (if (it) "Yes" else "No")) }
                specs.cloudFallback?.let { add("Cloud fallback" to (if (it) "Yes" else "No")) }
                specs.languages?.takeIf { it.isNotEmpty() }?.let {
                    add("Languages" to it.joinToString(", "))
                }
            }
            // An aiSpecs object with every field null or an empty language list gives no rows, so
            // the "AI specs" header is left out too.
            if (rows.isNotEmpty()) {
                Spacer(Modifier.height(14.dp))
                Subtitle("AI specs")
                Spacer(Modifier.height(8.dp))
                rows.forEach { (label, value) ->
                    Row(
                        Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The fixed 110dp label width lines up all values in one column whatever
                        // the label length.
                        Text(
                            label,
                            modifier = Modifier.width(110.dp),
                            color = colors.muted, fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            value,
                            color = colors.ink, fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }

        // Use cases
        val uses = merchant.useCases?.takeIf { it.isNotEmpty() }
        // Like the specs section, use cases start with a 14dp gap, so the block's top spacing
        // depends on which sections came before.
        if (uses != null) {
            Spacer(Modifier.height(14.dp))
            Subtitle("What you can do with it")
            Spacer(Modifier.height(8.dp))
            uses.forEach { u ->
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 3.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // RoundedCornerShape(50) is a 50 percent corner, so the 16dp box is a circle.
                    // The 3dp top padding moves it down to sit beside the first text line.
                    Box(
                        Modifier
                            .padding(top = 3.dp)
                            .size(16.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color(0xFF1C3D5A)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Outlined.Check, null,
                            modifier = Modifier.size(10.dp), tint = Color.White)
                    }
                    Spacer(Modifier.width(8.dp))
                    // weight(1f) gives the text the width left after the bullet, so long items
                    // wrap beside it.
                    Text(u, color = colors.ink, fontSize = 13.sp,
                        modifier = Modifier.weight(1f))
                }
            }
        }

        // FAQ
        val faq = merchant.faq?.takeIf { it.isNotEmpty() }
        if (faq != null) {
            Spacer(Modifier.height(14.dp))
            Subtitle("AI behavior — FAQ")
            Spacer(Modifier.height(6.dp))
            // The rows are emitted without keys, so each FaqRow's open state belongs to its
            // position in the list, not to its question.
            faq.forEach { f -> FaqRow(f.q, f.a) }
        }
    }
}

@Composable
private fun CapabilityRow(iconName: String?, title: String, desc: String) {
    val colors = appColors()
    // The same colour literal is used here, in GeneratedBlock and for the use-case bullets, so
    // changing it means editing each place.
    val teal = Color(0xFF1C3D5A)
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colors.bg)
            .border(1.dp, colors.border, RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colors.surface)
                .border(1.dp, colors.border, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(resolveIcon(iconName), null,
                modifier = Modifier.size(18.dp), tint = teal)
        }
        Spacer(Modifier.width(10.dp))
        // The weighted column takes the width left after the 34dp icon box and the 10dp gap, so
        // the title and description wrap there.
        Column(Modifier.weight(1f)) {
            Text(title, color = colors.ink, fontSize = 13.sp,
                fontWeight = FontWeight.Bold)
            if (desc.isNotEmpty()) {
                Spacer(Modifier.height(2.dp))
                Text(desc, color = colors.muted, fontSize = 12.sp, lineHeight = 17.sp)
            }
        }
    }
}

@Composable
private fun FaqRow(question: String, answer: String) {
    val colors = appColors()
    // Each row starts collapsed and keeps its own flag across recompositions. The flag is not
    // shared with sibling rows.
    var open by remember { mutableStateOf(false) }
    Column(
        Modifier
            .fillMaxWidth()
            .clickable { open = !open }
            .padding(vertical = 10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(question, color = colors.ink, fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Icon(
                if (open) Icons.Outlined.Remove else Icons.Outlined.Add,
                null, modifier = Modifier.size(16.dp), tint = colors.muted
            )
        }
        // The answer animates in and out rather than being removed at once, and the icon switches
        // between Add and Remove with the same flag.
        AnimatedVisibility(visible = open) {
            Text(answer,
                color = colors.muted, fontSize = 12.sp, lineHeight = 19.sp,
                modifier = Modifier.padding(top = 6.dp, bottom = 4.dp))
        }
    }
}

// ─── Generated summary block ─────────────────────────────────────────────

@Composable
private fun GeneratedBlock(gen: ProductAiGenerated) {
    // Draws the generated part: a header with a fixed badge, a reminder line, the summary, key
    // facts, a comparison, and a meta line about model and time. Each part after the reminder is
    // shown only when its data qualifies.
    val colors = appColors()
    val teal = Color(0xFF1C3D5A)
    // The background and border are the accent colour at 4 percent and 18 percent alpha, so the
    // block reads as a light tinted panel.
    val tint = teal.copy(alpha = 0.04f)
    val tintBorder = teal.copy(alpha = 0.18f)

    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(tint)
            .border(1.dp, tintBorder, RoundedCornerShape(14.dp))
            .padding(18.dp)
    ) {
        // Header
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.AutoAwesome, null,
                modifier = Modifier.size(18.dp), tint = teal)
            Spacer(Modifier.width(8.dp))
            Text(
                "AI Summary",
                color = teal, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            // "reference-only" badge
            Box(
                Modifier.clip(RoundedCornerShape(50))
                    .background(teal)
                    .padding(horizontal = 9.dp, vertical = 3.dp)
            ) {
                Text(
                    "for reference only",
                    color = Color.White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.5.sp
                )
            }
        }

        // A null reminder falls back to the built-in sentence. A blank but non-null reminder is
        // shown as it is.
        Spacer(Modifier.height(10.dp))

        // Reminder text — describes what the block is
        Text(
            gen.reminder ?: "AI-generated — for reference only, may contain inaccuracies",
            color = colors.muted,
            fontSize = 11.sp,
            fontStyle = FontStyle.Italic,
            lineHeight = 16.sp
        )

        // This repeats the check from ProductAiCard, so the block stays safe to call on its own.
        Spacer(Modifier.height(14.dp))

        // Summary text
        gen.text?.takeIf { it.isNotBlank() }?.let { body ->
            SummaryText(body)
        }

        // Key facts
        val facts = gen.keyFacts?.takeIf { it.size >= 2 }
        // Facts appear only when there are at least two. A single fact is hidden along with its
        // header.
        if (facts != null) {
            Spacer(Modifier.height(18.dp))
            Subtitle("Key facts at a glance")
            Spacer(Modifier.height(8.dp))
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.surface)
                    .border(1.dp, colors.border, RoundedCornerShape(10.dp))
            ) {
                // A 1dp divider is drawn before every fact except the first, so dividers appear
                // only between rows.
                facts.forEachIndexed { i, f ->
                    if (i > 0) Box(Modifier.fillMaxWidth().height(1.dp).background(colors.border))
                    KeyFactRow(f.label, f.value, f.context)
                }
            }
        }

        // Comparison
        val cmp = gen.comparison
        // This mirrors the three per-part checks below, so the comparison header shows only if at
        // least one of tldr, advantages or tradeoffs will actually render.
        val showCmp = cmp != null && (
            !cmp.tldr.isNullOrBlank() ||
            !cmp.advantages.isNullOrEmpty() ||
            !cmp.tradeoffs.isNullOrEmpty()
        )
        if (showCmp && cmp != null) {
            Spacer(Modifier.height(18.dp))
            Subtitle("Compared to typical products in this category")
            Spacer(Modifier.height(6.dp))
            cmp.tldr?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = colors.ink, fontSize = 13.sp, lineHeight = 19.sp)
                Spacer(Modifier.height(10.dp))
            }
            cmp.advantages?.takeIf { it.isNotEmpty() }?.let {
                // Advantages and tradeoffs share one row layout. They differ only in label, icon
                // and colour literal.
                ComparisonRow("Advantages", Icons.Outlined.Add, Color(0xFF1C5A3C), it)
                Spacer(Modifier.height(6.dp))
            }
            cmp.tradeoffs?.takeIf { it.isNotEmpty() }?.let {
                ComparisonRow("Tradeoffs", Icons.Outlined.Remove, Color(0xFF8A4A2A), it)
            }
        }

        // Meta line
        val model = gen.model
        val at = gen.generatedAt
        // The meta line appears when either the model or the time is present. Present parts are
        // joined with " · " in the order model, then date.
        if (!model.isNullOrBlank() || !at.isNullOrBlank()) {
            Spacer(Modifier.height(14.dp))
            val parts = mutableListOf<String>()
            if (!model.isNullOrBlank()) parts += "Generated by ${friendlyModel(model)}"
            // Everything before the first "T" is kept, so an ISO-8601 timestamp shows only its
            // date part. A value without "T" is shown whole.
            if (!at.isNullOrBlank()) parts += at.substringBefore("T")
            Text(
                parts.joinToString(" · "),
                color = colors.muted,
                fontSize = 10.sp,
                fontStyle = FontStyle.Italic
            )
        }
    }
}

/**
 * Shows the label on the left and the value, in bold, on the right of a single line. An optional
 * muted context line goes below.
 */
@Composable
private fun KeyFactRow(label: String, value: String, context: String?) {
    val colors = appColors()
    Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label, color = colors.ink, fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Text(value, color = colors.ink, fontSize = 13.sp,
                fontWeight = FontWeight.Bold)
        }
        if (!context.isNullOrBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(context, color = colors.muted, fontSize = 12.sp, lineHeight = 17.sp)
        }
    }
}

/**
 * Maps a model id to a display label. Branches are checked top to bottom and the first match wins.
 * That is why each longer prefix comes before the shorter prefix it shares. The general vendor
 * branches show the text after the first slash, so "x/y/z" gives "y/z". An id that matches nothing
 * is returned unchanged.
 */
private fun friendlyModel(id: String): String = when {
    id == "script-fallback" -> "rule-based fallback (no LLM)"
    id == "demo-curated" -> "curated for demo"
    id.startsWith("anthropic/claude-haiku") -> "Claude Haiku"
    id.startsWith("anthropic/claude-sonnet") -> "Claude Sonnet"
    id.startsWith("anthropic/claude-opus") -> "Claude Opus"
    id.startsWith("anthropic/") -> "Claude (${id.substringAfter("/")})"
    id.startsWith("openai/gpt-4o") -> "GPT-4o"
    id.startsWith("openai/gpt-4") -> "GPT-4"
    id.startsWith("openai/") -> "OpenAI (${id.substringAfter("/")})"
    id.startsWith("openai-compat/") -> id.substringAfter("/")
    else -> id
}

/**
 * Splits the summary into paragraphs on the exact sequence "\n\n". For example, "A\n\n\nB" splits
 * into "A" and "\nB", and trimming turns the second into "B". Blank pieces are dropped, and each
 * paragraph after the first gets a 10dp gap before it.
 */
@Composable
private fun SummaryText(s: String) {
    val colors = appColors()
    val paragraphs = s.split("\n\n").filter { it.isNotBlank() }
    paragraphs.forEachIndexed { i, p ->
        if (i > 0) Spacer(Modifier.height(10.dp))
        Text(p.trim(), color = colors.ink, fontSize = 13.sp, lineHeight = 20.sp)
    }
}

/**
 * Draws a coloured pill with an icon and the uppercased label on the left. The items sit in a
 * weighted column on the right, each prefixed with "· ". The pill background is labelColor at 12
 * percent alpha.
 */
@Composable
private fun ComparisonRow(
    label: String, icon: ImageVector, labelColor: Color, items: List<String>,
) {
    val colors = appColors()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Row(
            Modifier
                .padding(top = 2.dp)
                .clip(RoundedCornerShape(50))
                .background(labelColor.copy(alpha = 0.12f))
                .padding(horizontal = 8.dp, vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(icon, null, modifier = Modifier.size(11.dp), tint = labelColor)
            Spacer(Modifier.width(4.dp))
            Text(
                label.uppercase(),
                color = labelColor, fontSize = 9.sp,
                fontWeight = FontWeight.Bold, letterSpacing = 0.6.sp
            )
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            items.forEach {
                Text("· $it", color = colors.ink, fontSize = 12.sp,
                    lineHeight = 18.sp, modifier = Modifier.padding(vertical = 1.dp))
            }
        }
    }
}

/**
 * Section header used by both blocks. Text is uppercased and drawn small, bold and muted, so
 * callers pass it in normal case.
 */
@Composable
private fun Subtitle(text: String) {
    Text(text.uppercase(), color = appColors().muted, fontSize = 10.sp,
        fontWeight = FontWeight.Bold, letterSpacing = 1.2.sp)
}
