/*
 * Defines a private no-argument function object whose invoke body is empty.
 */
package ai.cybevio.app.ui.screens

private object LiveRoomMiniCardClick : () -> Unit { override fun invoke() {} }
