/*
 * Defines a private no-argument function object whose invoke returns without acting.
 */
package ai.cybevio.app.ui.screens

private object DeveloperBandClick : () -> Unit { override fun invoke() {} }
