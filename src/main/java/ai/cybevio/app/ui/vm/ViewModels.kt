/*
 * Gives display text: the message, or the class name when the message is null or blank.
 */
package ai.cybevio.app.ui.vm

internal fun Throwable.errMsg() = message?.takeIf { it.isNotBlank() } ?: javaClass.simpleName
