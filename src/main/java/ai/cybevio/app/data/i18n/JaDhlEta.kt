/*
 * Japanese shipping line in which the eta text comes before the arrival phrase.
 */
package ai.cybevio.app.data.i18n

internal val JaDhlEta: (String) -> String =
    { eta -> "DHL 国際送料無料 · $eta 到着予定 · 関税込み" }
