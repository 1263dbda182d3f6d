/*
 * Stores a fixed option in a shared MutableIntState, so any composable reading that state
 * recomposes after a call.
 */
package ai.cybevio.app.ui.screens

import androidx.compose.runtime.MutableIntState

/**
 * Each invoke sets the checkout payment selection to index 0.
 */
private class SelectVisaPayment(private val payment: MutableIntState) : () -> Unit {
    override fun invoke() { payment.intValue = 0 }
}
