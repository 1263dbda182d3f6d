/*
 * Prefixes the given version string with "Version" for display, unchanged otherwise.
 */
package ai.cybevio.app.data.i18n

private val DE_appVersion: (String) -> String = { version -> "Version $version" }
