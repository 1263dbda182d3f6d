package ai.cybevio.app.ui.components

/**
 * Picks the background, border and foreground colors of a compliance banner.
 */
internal enum class WarnTone { Prop65, Recall, Bio }
