/*
 * Pairs a piece of styled annotated text with its kind.
 */
package ai.cybevio.app.ui.components

import androidx.compose.ui.text.AnnotatedString

internal data class RichBodySegment(val kind: RichBodySegmentKind, val text: AnnotatedString)
