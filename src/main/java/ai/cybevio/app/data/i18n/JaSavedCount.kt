/*
 * Has no singular branch, so 1 gives "1 件保存済み" like any other count.
 */
package ai.cybevio.app.data.i18n

internal val JaSavedCount: (Int) -> String =
    { n -> "${n} 件保存済み" }
