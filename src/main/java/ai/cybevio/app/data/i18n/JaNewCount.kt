/*
 * Has no singular branch, so every count shares one form: 1 gives "新着 1 件".
 */
package ai.cybevio.app.data.i18n

internal val JaNewCount: (Int) -> String = { c -> "新着 ${c} 件" }
