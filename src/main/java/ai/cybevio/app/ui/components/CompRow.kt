package ai.cybevio.app.ui.components

/** Single row of the comparison table. */
internal data class CompRow(val key: String, val value: String?, val critical: Boolean)
