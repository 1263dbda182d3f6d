/*
 * Data class of three strings, tag, q and hint; equals, hashCode and copy cover all three.
 */
package ai.cybevio.app.ui.screens.p4

data class StarterPrompt(val tag: String, val q: String, val hint: String)
