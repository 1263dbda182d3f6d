/*
 * Shipping line with the eta text inserted unchanged between fixed phrases.
 */
package ai.cybevio.app.data.i18n

internal val KoDhlEta: (String) -> String =
    { eta -> "Free DHL Express · arrives $eta · duties included" }
