/*
 * Prefixes the Japanese word for version to the given string, which is used unchanged.
 */
package ai.cybevio.app.data.i18n

internal val JaVersion: (String) -> String =
    { v -> "バージョン $v" }
