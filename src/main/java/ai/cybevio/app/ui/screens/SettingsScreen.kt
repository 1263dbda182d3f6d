/*
 * Builds the app's settings screen as one scrolling column: a header with a back button, then
 * cards for language, currency and theme, a live-rates status line, and an about card. The current
 * language, currency and theme are read from SettingsStore through Compose state delegation, so a
 * setter call recomposes the screen and moves the check mark to the new choice. Every option card
 * is a SettingsCard of rows separated by Divider. LanguageRow, CurrencyRow and ThemeRow each turn
 * one enum value into an OptionRow whose click passes that value to the setter it was given.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.RemoteSync
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.theme.appColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Settings screen: language, currency and theme pickers plus an about
 * section. Each picker writes through [SettingsStore].
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
) {
    // Reading these delegated values inside the composable subscribes it, so when a setter changes
    // the stored choice, the rows below are redrawn with the new selection.
    val s = LocalStrings.current
    val c = appColors()
    val lang by SettingsStore.language
    val ccy by SettingsStore.currency
    val theme by SettingsStore.theme

    // statusBarsPadding comes before background, so the inset area is not painted with c.bg.
    // verticalScroll comes last, so the header scrolls with the rest of the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(c.bg)
            .verticalScroll(rememberScrollState()),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .background(c.surface)
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 40dp box is clipped to a circle before clickable, so the ripple and the tap area
            // both take the circular shape.
            Box(
                Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = s.back,
                    tint = c.ink,
                )
            }
            Spacer(Modifier.width(8.dp))
            Text(
                s.settings,
                color = c.ink,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.5).sp,
            )
        }

        Spacer(Modifier.height(12.dp))

        SectionTitle(s.language)
        SettingsCard {
            // Each row compares its own constant with lang, so exactly the stored language shows
            // as selected. AUTO is listed first, ahead of the fixed languages.
            LanguageRow(s.languageAuto, SettingsStore.Language.AUTO, lang) { SettingsStore.setLanguage(it) }
            Divider()
            LanguageRow(s.languageEn, SettingsStore.Language.EN, lang) { SettingsStore.setLanguage(it) }
            Divider()
            LanguageRow(s.languageZh, SettingsStore.Language.ZH, lang) { SettingsStore.setLanguage(it) }
            Divider()
            LanguageRow(s.languageFr, SettingsStore.Language.FR, lang) { SettingsStore.setLanguage(it) }
            Divider()
            LanguageRow(s.languageEs, SettingsStore.Language.ES, lang) { SettingsStore.setLanguage(it) }
            Divider()
            LanguageRow(s.languageDe, SettingsStore.Language.DE, lang) { SettingsStore.setLanguage(it) }
            Divider()
            LanguageRow(s.languageJa, SettingsStore.Language.JA, lang) { SettingsStore.setLanguage(it) }
            Divider()
            LanguageRow(s.languageKo, SettingsStore.Language.KO, lang) { SettingsStore.setLanguage(it) }
        }

        Spacer(Modifier.height(20.dp))

        SectionTitle(s.currency)
        SettingsCard {
            // Rows follow the enum's declaration order, so a new Currency constant gets a row
            // without edits here. The idx > 0 test puts dividers only between rows: with three
            // currencies, dividers appear before rows 1 and 2 only.
            SettingsStore.Currency.values().forEachIndexed { idx, currency ->
                if (idx > 0) Divider()
                CurrencyRow(currency, ccy) { SettingsStore.setCurrency(it) }
            }
        }
        // Tells the user whether live exchange rates have been fetched.
        val fetchedAt by SettingsStore.liveRatesFetchedAt
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the status text take the leftover width, which pushes the refresh
            // button to the end of the row.
            Text(
                if (fetchedAt != null) {
                    s.liveRatesFresh
                } else {
                    s.liveRatesStale
                },
                modifier = Modifier.weight(1f),
                color = c.muted,
                fontSize = 11.sp,
            )
            // The button only starts a refresh through RemoteSync. The status text changes only
            // when liveRatesFetchedAt itself changes.
            TextButton(
                onClick = { RemoteSync.refreshLiveRates() },
                contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
            ) {
                Text(
                    s.liveRatesRefresh,
                    color = c.accent,
                    fontSize = 11.sp,
                )
            }
        }

        Spacer(Modifier.height(20.dp))

        SectionTitle(s.theme)
        SettingsCard {
            ThemeRow(s.themeSystem, SettingsStore.Theme.SYSTEM, theme) { SettingsStore.setTheme(it) }
            Divider()
            ThemeRow(s.themeLight, SettingsStore.Theme.LIGHT, theme) { SettingsStore.setTheme(it) }
            Divider()
            ThemeRow(s.themeDark, SettingsStore.Theme.DARK, theme) { SettingsStore.setTheme(it) }
        }

        Spacer(Modifier.height(20.dp))

        SectionTitle(s.about)
        SettingsCard {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The version shown is this fixed literal, formatted by the localized versionLabel
                // function.
                Text(
                    s.versionLabel("3.4.7"),
                    color = c.ink,
                    fontSize = 14.sp,
                )
            }
        }
        Spacer(Modifier.height(40.dp))
    }
}

/**
 * A small muted heading placed above each card. Its 20dp side padding lines it up with the card
 * contents, which sit inside 12dp outer and 16dp inner padding.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text,
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, top = 4.dp, bottom = 8.dp),
        color = appColors().muted,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.6.sp,
    )
}

/**
 * The padding comes before clip and background, so the card is inset 12dp from the screen edges.
 * The surface colour fills only the rounded area. Children stack vertically in the order they are
 * emitted.
 */
@Composable
private fun SettingsCard(content: @Composable () -> Unit) {
    val c = appColors()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(c.surface),
    ) {
        content()
    }
}

/**
 * A 0.5dp line. Its 16dp start inset matches OptionRow's horizontal padding, so the line begins
 * under the label text, not at the card edge.
 */
@Composable
private fun Divider() {
    val c = appColors()
    Box(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .height(0.5.dp)
            .background(c.borderSoft),
    )
}

@Composable
private fun LanguageRow(
    label: String,
    value: SettingsStore.Language,
    selected: SettingsStore.Language,
    onSelect: (SettingsStore.Language) -> Unit,
) {
    // remember is keyed on value and onSelect, so the same click lambda is reused across
    // recompositions until either key changes.
    val onClick = remember(value, onSelect) { { onSelect(value) } }
    OptionRow(label, isSelected = (value == selected), onClick = onClick)
}

@Composable
private fun CurrencyRow(
    value: SettingsStore.Currency,
    selected: SettingsStore.Currency,
    onSelect: (SettingsStore.Currency) -> Unit,
) {
    // Label format is code followed by symbol in parentheses: a currency with code USD and symbol
    // $ would read "USD ($)".
    val label = "${value.code} (${value.symbol})"
    // The key order differs from the other rows, but remember's behaviour is the same: a new
    // lambda is created only when value or onSelect changes.
    val onClick = remember(onSelect, value) { { onSelect(value) } }
    OptionRow(label, isSelected = (value == selected), onClick = onClick)
}

@Composable
private fun ThemeRow(
    label: String,
    value: SettingsStore.Theme,
    selected: SettingsStore.Theme,
    onSelect: (SettingsStore.Theme) -> Unit,
) {
    val onClick = remember(value, onSelect) { { onSelect(value) } }
    OptionRow(label, isSelected = (value == selected), onClick = onClick)
}

/**
 * Shared row for all three pickers. clickable comes before padding, so the whole padded row is the
 * tap target. A selected row is marked twice: by a SemiBold label and by a trailing check icon.
 */
@Composable
private fun OptionRow(label: String, isSelected: Boolean, onClick: () -> Unit) {
    val c = appColors()
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = c.ink,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
        )
        // Unselected rows emit no trailing element, so the weighted label fills the full row
        // width.
        if (isSelected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = c.accent,
            )
        }
    }
}
