/*
 * Formats the free-shipping line, placing the caller's eta text unchanged between fixed phrases.
 */
package ai.cybevio.app.data.i18n

internal val FrDhlEta: (String) -> String =
    { eta -> "Free DHL Express · arrives $eta · duties included" }
