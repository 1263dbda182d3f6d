/*
 * Prepends "Version " to the string passed in, which is used unchanged.
 */
package ai.cybevio.app.data.i18n

internal val KoVersion: (String) -> String =
    { v -> "Version $v" }
