/*
 * Checks that stringsFor maps a language setting to a strings bundle, that AUTO picks the bundle
 * matching the JVM default locale or falls back to English, and that a bundle's lambda fields fill
 * their arguments into the text.
 */
package ai.cybevio.app.data.i18n

import ai.cybevio.app.data.SettingsStore
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StringsTest {

    @Test
    fun languageSettingSelectsBundleAndLambdasFormat() {
        // The test changes the process-wide default locale, so it saves it here and the finally
        // block restores it for later tests.
        val saved = Locale.getDefault()
        try {
            // An explicit language picks its own bundle.
            assertEquals("购物", stringsFor(SettingsStore.Language.ZH).tabShop)
            assertEquals("ゲスト", stringsFor(SettingsStore.Language.JA).guest)
            assertEquals("Konto", stringsFor(SettingsStore.Language.DE).tabMe)

            // AUTO follows the system locale; an unsupported one falls back to English.
            SettingsStore.setLanguage(SettingsStore.Language.AUTO)
            // A language-only locale ("fr") is enough for AUTO to choose the French bundle;
            // assertSame shows that AUTO returns the very same instance, not just equal text.
            Locale.setDefault(Locale.FRENCH)
            assertSame(stringsFor(SettingsStore.Language.FR), stringsFor(SettingsStore.Language.AUTO))
            // Portuguese has no bundle of its own, so AUTO must return the English instance.
            Locale.setDefault(Locale.forLanguageTag("pt-BR"))
            assertSame(stringsFor(SettingsStore.Language.EN), stringsFor(SettingsStore.Language.AUTO))

            // Lambda fields put their arguments into the text.
            val en = stringsFor(SettingsStore.Language.EN)
            assertEquals("3 invited · $12 earned", en.inviteSubtitle("$12", 3))
            assertEquals("Visa · · · · 4242", en.paymentVisaMasked("4242"))
            assertEquals("バージョン 3.4.7", stringsFor(SettingsStore.Language.JA).versionLabel("3.4.7"))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
