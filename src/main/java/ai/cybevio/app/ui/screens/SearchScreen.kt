/*
 * Draws a search page with a top bar holding a back button, a rounded text field and a "Search"
 * label, and below it a scrolling list of recent and trending suggestion chips. The typed text
 * lives in remembered state inside SearchScreen. Pressing the keyboard's Search key or tapping the
 * label records the raw text with SearchStore.add, then passes it to onSubmit, sending "all" when
 * the text is blank. Chips come from SearchStore.recent and SearchStore.trending and are laid out
 * by ChipFlow, which records each tapped chip before calling back. SectionRow draws each section
 * header.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SearchStore
import ai.cybevio.app.ui.components.IconCircle
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.orangeDeep
import ai.cybevio.app.ui.theme.orangeSoft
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onSubmit: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    // remember keeps the text across recompositions only, so the field starts empty each time the
    // screen enters composition.
    var query by remember { mutableStateOf("") }

    Column(modifier = modifier.fillMaxSize().statusBarsPadding().background(c.bg)) {
        // Top bar with the search field
        Row(
            modifier = Modifier.fillMaxWidth().background(c.surface).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconCircle(Icons.AutoMirrored.Filled.ArrowBack, onBack)
            Spacer(Modifier.width(4.dp))
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(c.bgSoft)
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Search, null, modifier = Modifier.size(16.dp), tint = faint)
                Spacer(Modifier.width(8.dp))
                // On the keyboard Search action, the unmodified query goes to SearchStore.add, but
                // onSubmit gets "all" when it is blank; for example "   " is added as "   " while
                // "all" is submitted.
                BasicTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    textStyle = TextStyle(color = c.ink, fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        SearchStore.add(query); onSubmit(query.ifBlank { "all" })
                    }),
                    cursorBrush = SolidColor(blue),
                    decorationBox = { inner ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The hint shows only while the text is exactly empty, so typing a
                            // single space hides it; inner() comes after it so the editable text
                            // is drawn on top in the same Box.
                            if (query.isEmpty()) Text("AI speakers, glasses, dev kits…", color = c.faint, fontSize = 13.sp)
                            inner()
                        }
                    },
                )
                // The clear button appears only once there is text; resetting query to "" hides
                // the button again and brings back the hint.
                if (query.isNotEmpty()) {
                    Spacer(Modifier.width(6.dp))
                    IconCircle(Icons.Filled.Close, { query = "" }, size = 22.dp, iconSize = 13.dp, tint = faint)
                }
            }
            Spacer(Modifier.width(6.dp))
            // The label gets its own remembered interaction source, and with indication set to
            // null a tap shows no ripple.
            val searchSrc = remember { MutableInteractionSource() }
            Text(
                "Search",
                color = blue,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clickable(interactionSource = searchSrc, indication = null) {
                        // This repeats the keyboard action exactly, so both ways of submitting
                        // store and send the same value.
                        SearchStore.add(query); onSubmit(query.ifBlank { "all" })
                    }
                    .padding(horizontal = 8.dp),
            )
        }

        // weight(1f) gives this column all the height left under the top bar, and verticalScroll
        // lets the chips scroll inside that space.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(top = 12.dp, bottom = 24.dp),
        ) {
            // The Recent header, its Clear action and its chips are emitted only when
            // SearchStore.recent has entries.
            if (SearchStore.recent.isNotEmpty()) {
                SectionRow("Recent", Icons.Filled.History, trailing = {
                    Text("Clear", color = faint, fontSize = 12.sp, modifier = Modifier.clickable { SearchStore.clear() })
                })
                Spacer(Modifier.height(8.dp))
                // recent is copied with toList() because ChipFlow takes a List; tapping a chip
                // submits its text as is, with no "all" substitution.
                ChipFlow(SearchStore.recent.toList(), onClick = { onSubmit(it) })
                Spacer(Modifier.height(20.dp))
            }
            SectionRow("Trending", Icons.Filled.LocalFireDepartment)
            Spacer(Modifier.height(8.dp))
            // Trending is always shown, and accent = true switches its chips to the orange
            // background and text colours.
            ChipFlow(SearchStore.trending, onClick = { onSubmit(it) }, accent = true)
        }
    }
}

/**
 * Because the title takes weight(1f), any trailing content, such as the Clear link, is pushed to
 * the right edge of the row.
 */
@Composable
private fun SectionRow(title: String, icon: ImageVector, trailing: @Composable (() -> Unit)? = null) {
    val c = appColors()
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, modifier = Modifier.size(15.dp), tint = c.muted)
        Spacer(Modifier.width(7.dp))
        Text(title, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.2).sp, modifier = Modifier.weight(1f))
        trailing?.invoke()
    }
}

/**
 * Chips are grouped with chunked(3), so seven items give rows of 3, 3 and 1, each row as wide as
 * its chips.
 */
@Composable
private fun ChipFlow(items: List<String>, onClick: (String) -> Unit, accent: Boolean = false) {
    // chips laid out in fixed rows of three
    val rows = items.chunked(3)
    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        rows.forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                row.forEach { s ->
                    val src = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(if (accent) orangeSoft else Color.White)
                            .clickable(interactionSource = src, indication = null) {
                                // The chip text is added to SearchStore before onClick runs, so
                                // tapping a recent or trending chip stores it again in the same
                                // way as a typed query.
                                SearchStore.add(s); onClick(s)
                            }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            s,
                            color = if (accent) orangeDeep else ink,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}
