/*
 * Prepends "Version " to the given version string, which is used unchanged.
 */
package ai.cybevio.app.data.i18n

internal val FrVersion: (String) -> String =
    { v -> "Version $v" }
