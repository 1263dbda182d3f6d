/*
 * Returns "Version " followed by whatever version string the caller passes.
 */
package ai.cybevio.app.data.i18n

private val ES_appVersion: (String) -> String = { version -> "Version $version" }
