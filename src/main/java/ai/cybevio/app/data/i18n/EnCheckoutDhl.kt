package ai.cybevio.app.data.i18n

/**
 * eta must arrive display-ready; it is inserted without formatting.
 */
private val EN_checkoutDhl: (String) -> String = { eta -> "Free DHL Express · arrives $eta · duties included" }
