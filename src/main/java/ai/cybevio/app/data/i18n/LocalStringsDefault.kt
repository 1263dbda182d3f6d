package ai.cybevio.app.data.i18n

import androidx.compose.runtime.compositionLocalOf

/** CompositionLocal carrying the active dictionary. Defaults to EN. */
val LocalStrings = compositionLocalOf<Strings> { EN }
