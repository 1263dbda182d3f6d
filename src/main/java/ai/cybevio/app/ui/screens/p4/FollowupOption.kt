/*
 * Pairs a display label with a q string for one follow-up option.
 */
package ai.cybevio.app.ui.screens.p4

internal data class FollowupOption(val label: String, val q: String)
