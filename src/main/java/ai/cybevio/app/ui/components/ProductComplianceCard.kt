/*
 * Fetches one product's compliance record off the main thread and renders it as a card. The card
 * has a heading, warning banners for Prop 65, recalls and biometric collection, an FCC statement
 * block that always appears, and four collapsible sections of key/value rows.
 * ProductComplianceCard drives all of it: its LaunchedEffect writes the fetch result into
 * remembered state, and nothing is drawn until that fetch has finished. A null result, or a record
 * that fails hasAnyContent, falls back to ComplianceEmpty. Rows are built into ComplianceRow lists
 * with critRow and optRow, and ComplianceSection draws them, flagging critical rows that have no
 * value.
 */
package ai.cybevio.app.ui.components

import ai.cybevio.app.data.dto.ProductComplianceDto
import ai.cybevio.app.data.repo.ProductRepo
import ai.cybevio.app.ui.theme.bg
import ai.cybevio.app.ui.theme.borderSoft
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.muted
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the seller compliance row for [productId], surfaces active
 * warnings as colored banners, and groups every populated field behind
 * collapsible section headers.
 *
 * Critical-for-purchase fields with a missing value render in red with a
 * "⚠ Pending — awaiting merchant submission" placeholder. Optional fields
 * are simply hidden when the backend doesn't supply a value. When the row
 * can't be loaded or carries no content, a "details pending" card is shown.
 */
@Composable
fun ProductComplianceCard(
    productId: String,
    modifier: Modifier = Modifier,
) {
    // Both state holders are keyed on productId, so a new id resets data to null and loaded to
    // false, and the card goes blank until the new fetch completes.
    var data by remember(productId) { mutableStateOf<ProductComplianceDto?>(null) }
    var loaded by remember(productId) { mutableStateOf(false) }
    // The effect restarts for each productId; Compose cancels the running coroutine when the key
    // changes, so a slow earlier fetch cannot overwrite the newer one.
    LaunchedEffect(productId) {
        try {
            // withContext(Dispatchers.IO) runs the repository call on the IO pool; the assignment
            // to data happens back on the effect's own dispatcher.
            data = withContext(Dispatchers.IO) {
                fetchProductCompliance(productId)
            }
        } catch (e: Throwable) {
            // Any thrown error is treated the same as a null record, so a failed load ends in the
            // "details pending" card instead of propagating.
            data = null
        } finally {
            // Setting loaded in finally covers both success and failure, so the card always leaves
            // its blank state once the fetch ends.
            loaded = true
        }
    }
    // Before the first fetch finishes, the composable emits nothing at all: no placeholder and no
    // reserved space.
    if (!loaded) return
    // Copying the delegated state into a local val lets the null check smart-cast it for the rest
    // of the function.
    val compliance = data
    if (compliance == null) {
        ComplianceEmpty(modifier = modifier)
        return
    }
    // A record that loaded but has none of the fields hasAnyContent checks gets the same empty
    // card as a failed load.
    if (!compliance.hasAnyContent()) {
        ComplianceEmpty(modifier = modifier)
        return
    }
    // The Prop 65 banner depends only on prop65Required; a warning text with the flag false is
    // never shown, and a true flag with blank text uses the fallback below.
    val prop65Active = compliance.prop65Required
    val prop65Warning = compliance.prop65Warning
        ?.takeIf { it.isNotBlank() }
        ?: "⚠ WARNING: This product is subject to California Proposition 65 but the seller has not yet published the specific chemical disclosure. For more information go to www.P65Warnings.ca.gov"

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Compliance & Safety",
            color = ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.2).sp,
        )
        Spacer(Modifier.height(12.dp))

        // Banners stack in a fixed order (Prop 65, recall, biometric), each followed by an 8dp gap
        // only when it is shown.
        if (prop65Active) {
            ComplianceWarning("⚠", "California Proposition 65", prop65Warning, WarnTone.Prop65)
            Spacer(Modifier.height(8.dp))
        }
        val recallNotice = compliance.recallNotice
        if (!recallNotice.isNullOrBlank()) {
            ComplianceWarning("!", "Active recall notice", recallNotice, WarnTone.Recall)
            Spacer(Modifier.height(8.dp))
        }
        // The biometric banner appears whenever collectsBiometric is true; a missing or blank
        // notice is replaced by the pending sentence rather than hiding the banner.
        if (compliance.collectsBiometric) {
            val notice = compliance.biometricNotice
                ?.takeIf { it.isNotBlank() }
                ?: "⚠ Pending — the seller has not yet published the BIPA disclosure"
            ComplianceWarning("◉", "Biometric data notice", notice, WarnTone.Bio)
            Spacer(Modifier.height(8.dp))
        }

        // Unlike the banners, the FCC block is always rendered; a null or blank statement becomes
        // the pending placeholder text.
        val fccStatement = compliance.fccComplianceStatement
            ?.takeIf { it.isNotBlank() }
            ?: "⚠ Pending — awaiting merchant submission"
        ComplianceFccBlock(fccStatement)
        Spacer(Modifier.height(8.dp))

        // Cloud dependency becomes critical only when a subscription is required. For example,
        // cloudSubscriptionRequired = true with a blank cloudDependency yields a pending "Cloud
        // dependency" row plus a fixed "Subscription required" row. With the flag false and a
        // blank value, both rows are absent.
        val rowsAiData = buildList {
            critRow("AI & data handling", compliance.aiDataUsage)
            if (compliance.cloudSubscriptionRequired) {
                critRow("Cloud dependency", compliance.cloudDependency)
                add(ComplianceRow("Subscription required", "Yes — see cloud dependency above", critical = false))
            } else {
                optRow("Cloud dependency", compliance.cloudDependency)
            }
            optRow("Supported AI models", compliance.aiModels)
            optRow("AI processor", compliance.processorTops)
        }
        // Only the AI section starts expanded; the other three start collapsed and open on tap.
        ComplianceSection("AI & data", rowsAiData, initiallyExpanded = true)

        // When hasBattery is false, only the shipping note can produce a row, so this list may be
        // empty and ComplianceSection then hides the whole section.
        val rowsBattery = buildList {
            if (compliance.hasBattery) {
                critRow("Battery chemistry", compliance.batteryChemistry)
                critRow("UN classification", compliance.unNumber)
                critRow("UN 38.3 test report", compliance.un38_3TestReport)
                // The capacity string joins whichever parts exist. mAh 5000 plus Wh "18.5 Wh"
                // gives "5000 mAh · 18.5 Wh"; only mAh gives "5000 mAh"; neither gives "", and the
                // row is skipped.
                val capacity = listOfNotNull(
                    compliance.batteryCapacityMah?.let { "$it mAh" },
                    compliance.batteryCapacityWh?.takeIf { it.isNotBlank() },
                ).joinToString(" · ")
                if (capacity.isNotEmpty()) {
                    add(ComplianceRow("Capacity", capacity, critical = false))
                }
                optRow("Voltage", compliance.batteryVoltage)
                // batteryRemovable is tri-state here: null omits the row, and true or false shows
                // "Yes" or "No".
                compliance.batteryRemovable?.let {
                    add(ComplianceRow("User-removable", if (it) "Yes" else "No", critical = false))
                }
                optRow("Safety Data Sheet (SDS)", compliance.msdsUrl)
            }
            optRow("Shipping notes", compliance.shippingNote)
        }
        ComplianceSection("Battery & shipping", rowsBattery, initiallyExpanded = false)

        val rowsRegulatory = buildList {
            critRow("FCC ID", compliance.fccId)
            // The UL value is the number with the type in parentheses when present. "E123" with
            // type "ETL" gives "E123 (ETL)". A blank number yields null, so the row shows as
            // pending even if a type exists.
            critRow(
                "UL / ETL certification",
                compliance.ulCertNumber?.takeIf { it.isNotBlank() }?.let { num ->
                    val type = compliance.ulCertType?.takeIf { it.isNotBlank() }
                    "$num${type?.let { " ($it)" } ?: ""}"
                },
            )
            critRow("Export classification (ECCN)", compliance.eccn)
            critRow("Wireless connectivity", compliance.wirelessConnectivity)
            // Boolean certifications only ever add a "Certified" row when true; false adds
            // nothing, not a pending row.
            if (compliance.cecCertified) {
                add(ComplianceRow("California CEC energy efficiency", "Certified", critical = false))
            }
            if (compliance.doeCertified) {
                add(ComplianceRow("DOE energy efficiency (federal)", "Certified", critical = false))
            }
            optRow("FDA registration", compliance.fdaRegistration)
            if (compliance.cpcChildrenCert) {
                add(ComplianceRow("Children's Product Certificate", "Certified", critical = false))
            }
            optRow("Export restrictions", compliance.exportRestrictions)
            optRow("RoHS / REACH report", compliance.rohsReachUrl)
            optRow("IP rating", compliance.ipRating)
        }
        ComplianceSection("Certifications & exports", rowsRegulatory, initiallyExpanded = false)

        val rowsManufacturer = buildList {
            critRow("Manufacturer", compliance.manufacturerName)
            critRow("Manufacturer address", compliance.manufacturerAddress)
            critRow("Country of origin", compliance.countryOfOrigin)
            critRow("GTIN / UPC", compliance.gtin)
            // The return policy text gets optional suffixes. Policy "Free returns" with returnDays
            // 30 and restockingFeePct 15 gives "Free returns (30 days) · 15% restocking fee". A
            // blank policy makes the row pending whatever the days and fee are.
            critRow(
                "Return policy",
                compliance.returnPolicy?.takeIf { it.isNotBlank() }?.let { policy ->
                    val days = compliance.returnDays?.let { " ($it days)" } ?: ""
                    val restockingFee = compliance.restockingFeePct?.let { " · $it% restocking fee" } ?: ""
                    "$policy$days$restockingFee"
                },
            )
            // The UFLPA row is always present: a false declaration becomes a critical row with a
            // null value, so it renders as pending.
            add(if (compliance.uflpaDeclaration) {
                ComplianceRow("UFLPA compliance", "Declared compliant", critical = false)
            } else {
                ComplianceRow("UFLPA compliance", null, critical = true)
            })
            optRow("Model number", compliance.modelNumber)
            optRow("Age grade", compliance.ageGrade)
            // Duration and coverage are joined with a dash after blanks are dropped. "1 year" and
            // "" give just "1 year"; both missing leaves "" and no row.
            val warranty = listOfNotNull(compliance.warrantyDuration, compliance.warrantyCoverage)
                .filter { it.isNotBlank() }
                .joinToString(" — ")
            if (warranty.isNotEmpty()) {
                add(ComplianceRow("Warranty", warranty, critical = false))
            }
            optRow("Warranty contact", compliance.warrantyContact)
            optRow("OS / firmware", compliance.osFirmware)
            optRow("Open-source notices", compliance.openSourceNotice)
        }
        ComplianceSection("Manufacturer, warranty & returns", rowsManufacturer, initiallyExpanded = false)
    }
}

/**
 * Only these eleven strings and six flags are checked, so a record whose only values are, for
 * example, gtin or modelNumber is treated as having no content.
 */
private fun ProductComplianceDto.hasAnyContent(): Boolean {
    val strings = listOf(
        manufacturerName, countryOfOrigin, fccId, ulCertNumber,
        aiDataUsage, cloudDependency, returnPolicy, prop65Warning,
        fccComplianceStatement, eccn, batteryChemistry,
    )
    if (strings.any { !it.isNullOrBlank() }) return true
    return hasBattery || prop65Required || cecCertified || doeCertified || cpcChildrenCert || collectsBiometric
}

@Composable
private fun ComplianceWarning(icon: String, title: String, body: String, tone: WarnTone) {
    // The when has no else branch, so every WarnTone value must map to a background, border and
    // foreground palette here. Adding a tone without one will not compile.
    val (bg, border, fg) = when (tone) {
        WarnTone.Prop65 -> Triple(Color(0xFFFFF1E8), Color(0xFFFFB68A), Color(0xFFFF5B1F))
        WarnTone.Recall -> Triple(Color(0xFFFEE2E2), Color(0xFFFCA5A5), Color(0xFFDC2626))
        WarnTone.Bio -> Triple(Color(0xFFEFF1F6), Color(0xFFB7C0CD), Color(0xFF1C3D5A))
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(10.dp))
            .padding(14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            // Only the icon takes the tone's foreground color; the title and body text below
            // always use ink.
            Text(icon, color = fg, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(10.dp))
        Column {
            Text(title, color = ink, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            Text(body, color = ink, fontSize = 12.sp, lineHeight = 16.sp)
        }
    }
}

@Composable
private fun ComplianceFccBlock(text: String) {
    // The FCC block uses the theme's bg and borderSoft rather than a WarnTone palette, so it reads
    // as neutral information, not a warning.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .border(1.dp, borderSoft, RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Text(
            "FCC PART 15 STATEMENT",
            color = muted,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.6.sp,
        )
        Spacer(Modifier.height(6.dp))
        Text(text, color = ink, fontSize = 12.sp, lineHeight = 16.sp)
    }
}

// Always adds the row; a blank value becomes null so it shows as pending.
private fun MutableList<ComplianceRow>.critRow(key: String, value: String?) {
    add(ComplianceRow(key, value?.takeIf { it.isNotBlank() }, critical = true))
}

// Adds the row only when the value is present and not blank.
private fun MutableList<ComplianceRow>.optRow(key: String, value: String?) {
    value?.takeIf { it.isNotBlank() }?.let { add(ComplianceRow(key, it, critical = false)) }
}

@Composable
private fun ComplianceSection(
    title: String,
    rows: List<ComplianceRow>,
    initiallyExpanded: Boolean = false,
) {
    // An empty row list emits nothing, not even the header, which is how sections with no
    // applicable data disappear.
    if (rows.isEmpty()) return
    // The expanded flag is remembered by call position only, not keyed on rows or
    // initiallyExpanded, so a later change to initiallyExpanded does not reset a section the user
    // toggled.
    var expanded by remember { mutableStateOf(initiallyExpanded) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, borderSoft, RoundedCornerShape(10.dp)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = ink,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                if (expanded) "▴" else "▾",
                color = muted,
                fontSize = 11.sp,
            )
        }
        if (expanded) {
            // One divider separates the header from the rows, and per-row dividers are added only
            // before the second and later rows, so none sits above the first row.
            Box(Modifier.fillMaxWidth().height(1.dp).background(borderSoft))
            Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)) {
                rows.forEachIndexed { i, row ->
                    if (i > 0) {
                        Box(Modifier.fillMaxWidth().height(1.dp).background(borderSoft))
                    }
                    Column(modifier = Modifier.padding(vertical = 8.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                row.key.uppercase(),
                                color = if (row.critical && row.value == null) Color(0xFFDC2626) else muted,
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = 0.6.sp,
                            )
                            // The dot marks every critical row, filled or not, so buyers can see
                            // which fields are purchase-critical.
                            if (row.critical) {
                                Spacer(Modifier.width(5.dp))
                                Box(
                                    Modifier
                                        .size(5.dp)
                                        .clip(CircleShape)
                                        .background(Color(0xFFDC2626)),
                                )
                            }
                        }
                        Spacer(Modifier.height(3.dp))
                        // A null value only comes from critRow or the UFLPA row, because optRow
                        // and the fixed rows always pass text.
                        if (row.value != null) {
                            Text(row.value, color = ink, fontSize = 12.sp, lineHeight = 16.sp)
                        } else {
                            Text(
                                "⚠ Pending — awaiting merchant submission",
                                color = Color(0xFFDC2626),
                                fontSize = 11.5.sp,
                                fontStyle = FontStyle.Italic,
                                lineHeight = 15.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ComplianceEmpty(modifier: Modifier = Modifier) {
    // The empty card repeats the main card's heading and padding and honors the caller's modifier,
    // so switching between the two states keeps the same outer layout.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        Text(
            "Compliance & Safety",
            color = ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.2).sp,
        )
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(bg)
                .border(1.dp, borderSoft, RoundedCornerShape(10.dp))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                Text("◌", color = muted, fontSize = 16.sp)
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Compliance details pending",
                    color = ink,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    "The seller has not yet published full compliance information for this product.",
                    color = muted,
                    fontSize = 11.sp,
                    lineHeight = 15.sp,
                )
            }
        }
    }
}

/**
 * A thin suspend wrapper over the repository; the card calls it inside Dispatchers.IO and treats a
 * null return the same as a thrown error.
 */
internal suspend fun fetchProductCompliance(productId: String): ProductComplianceDto? =
    ProductRepo.compliance(productId)
