/*
 * Japanese activation notice with the email address interpolated mid-sentence.
 */
package ai.cybevio.app.data.i18n

internal val JaActivationEmail: (String) -> String =
    { email -> "認証リンクを $email に送信しました。リンクをクリックして有効化すると、サインインできます。" }
