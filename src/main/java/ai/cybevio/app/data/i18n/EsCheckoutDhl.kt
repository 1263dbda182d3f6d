package ai.cybevio.app.data.i18n

/**
 * eta is inserted as is; the caller supplies the formatted date.
 */
private val ES_checkoutDhl: (String) -> String = { eta -> "Free DHL Express · arrives $eta · duties included" }
