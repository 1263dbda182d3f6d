/*
 * Defines a private function object whose invoke discards its single String argument.
 */
package ai.cybevio.app.ui.screens

private object LivePreviewSelect : (String) -> Unit { override fun invoke(roomId: String) {} }
