package ai.cybevio.app.ui.components

/** Block kind of a rich-body segment: heading levels, paragraph, list item and rule. */
internal enum class RichBodySegmentKind { H2, H3, P, LI, HR }
