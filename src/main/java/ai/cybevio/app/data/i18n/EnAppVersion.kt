/*
 * Display label that puts "Version" before the supplied version string.
 */
package ai.cybevio.app.data.i18n

private val EN_appVersion: (String) -> String = { version -> "Version $version" }
