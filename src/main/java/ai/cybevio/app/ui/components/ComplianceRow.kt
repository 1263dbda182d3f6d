package ai.cybevio.app.ui.components

/**
 * A null value means "pending". Only critRow can produce null, because optRow skips missing
 * values, so a null value implies critical.
 */
internal data class ComplianceRow(val key: String, val value: String?, val critical: Boolean)
