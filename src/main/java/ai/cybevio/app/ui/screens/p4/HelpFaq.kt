/*
 * Data class of three strings, q, a and section; equals, hashCode and copy cover all three.
 */
package ai.cybevio.app.ui.screens.p4

data class HelpFaq(val q: String, val a: String, val section: String)
