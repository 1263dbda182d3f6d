package ai.cybevio.app.ui.components

/**
 * Private, so these tones are usable only within this file.
 */
private enum class WarnTone { Prop65, Recall, Bio }
