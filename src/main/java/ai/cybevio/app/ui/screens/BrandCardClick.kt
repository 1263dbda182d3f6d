/*
 * Defines a private no-argument function object whose invoke does nothing.
 */
package ai.cybevio.app.ui.screens

private object BrandCardClick : () -> Unit { override fun invoke() {} }
