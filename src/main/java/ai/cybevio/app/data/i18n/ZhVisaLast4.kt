package ai.cybevio.app.data.i18n

/** 「Visa · · · · $last4」 */
internal val ZhVisaLast4: (String) -> String = { last4 -> "Visa · · · · $last4" }
