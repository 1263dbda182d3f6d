package ai.cybevio.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.util.Locale

/**
 * Lightweight, in-memory + SharedPreferences backed settings store.
 *
 * Exposed as Compose state so the UI recomposes when the user toggles
 * language / currency / theme.
 *
 * Currency conversion uses live rates when available and falls back to
 * [Currency.rate] as a static seed.
 */
object SettingsStore {

    private const val PREFS = "csa_settings"
    private const val KEY_LANG = "language"
    private const val KEY_CCY = "currency"
    private const val KEY_THEME = "theme"

    enum class Language(val tag: String) {
        AUTO("auto"), EN("en"), ZH("zh"),
        FR("fr"), ES("es"), DE("de"),
        JA("ja"), KO("ko");
        companion object {
            /**
             * Matching is case-insensitive. A null or unknown tag yields AUTO.
             */
            fun fromTag(t: String?) = entries.firstOrNull { it.tag.equals(t, true) } ?: AUTO
        }
    }

    /** Currency definitions.  [rate] is the manually-maintained fallback;
     *  it is overridden at runtime by live rates when available. */
    enum class Currency(val code: String, val symbol: String, val rate: Double) {
        USD("USD", "$",  1.0),
        /**
         * CNY and JPY share the "¥" symbol, so the symbol alone does not identify the currency.
         */
        CNY("CNY", "¥",  7.2),
        EUR("EUR", "€",  0.92),
        JPY("JPY", "¥",  154.0),
        GBP("GBP", "£",  0.79);
        companion object {
            /**
             * A null or unknown code yields USD.
             */
            fun fromCode(code: String?) = entries.firstOrNull { it.code.equals(code, true) } ?: USD
        }
    }

    enum class Theme { LIGHT, DARK, SYSTEM }

    // ── Live-rate state ─────────────────────────────────────────────────────
    private val _liveRates = mutableStateOf<Map<String, Double>>(emptyMap())
    /** Epoch millis of last successful rate fetch, or null if still using seeds. */
    val liveRatesFetchedAt = mutableStateOf<Long?>(null)

    /** Update rates from a remote fetch. Subsequent [rateFor] calls will use them. */
    fun setLiveRates(rates: Map<String, Double>, fetchedAtMs: Long) {
        // Replaces the whole live map rather than merging, so codes absent from [rates] revert to
        // their seed values.
        _liveRates.value = rates
        liveRatesFetchedAt.value = fetchedAtMs
    }

    /**
     * Returns the units of [ccy] per USD, preferring live rates.
     */
    fun rateFor(ccy: Currency): Double {
        // A code missing from the live map falls back to its seed, e.g. with no live JPY entry 10
        // USD converts at 154.0 to 1540 JPY.
        return _liveRates.value[ccy.code] ?: ccy.rate
    }

    private var prefs: SharedPreferences? = null

    private val _language = mutableStateOf(Language.AUTO)
    private val _currency = mutableStateOf(Currency.USD)
    private val _theme = mutableStateOf(Theme.SYSTEM)

    val language: State<Language> get() = _language
    val currency: State<Currency> get() = _currency
    val theme: State<Theme> get() = _theme

    fun init(context: Context) {
        // Only the first call loads prefs. Setters called before init change the state but persist
        // nothing, because prefs is still null.
        if (prefs != null) return
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs = p
        _language.value = Language.fromTag(p.getString(KEY_LANG, null))
        _currency.value = Currency.fromCode(p.getString(KEY_CCY, null))
        // valueOf throws on an unknown stored name, so a bad value falls back to SYSTEM.
        val savedTheme = runCatching { Theme.valueOf(p.getString(KEY_THEME, Theme.SYSTEM.name) ?: Theme.SYSTEM.name) }
            .getOrDefault(Theme.SYSTEM)
        _theme.value = savedTheme
    }

    fun setLanguage(lang: Language) {
        _language.value = lang
        prefs?.edit()?.putString(KEY_LANG, lang.tag)?.apply()
    }

    fun setCurrency(ccy: Currency) {
        _currency.value = ccy
        prefs?.edit()?.putString(KEY_CCY, ccy.code)?.apply()
    }

    fun setTheme(t: Theme) {
        _theme.value = t
        prefs?.edit()?.putString(KEY_THEME, t.name)?.apply()
    }

    /** Resolve the effective language, mapping AUTO from the system language tag. */
    fun resolvedLanguage(systemLanguageTag: String): Language {
        // An explicit choice wins. Otherwise prefixes match, e.g. "zh-Hant-TW" gives ZH, and any
        // other tag such as "pt-BR" gives EN.
        if (_language.value != Language.AUTO) return _language.value
        val s = systemLanguageTag.lowercase()
        return when {
            s.startsWith("zh") -> Language.ZH
            s.startsWith("fr") -> Language.FR
            s.startsWith("es") -> Language.ES
            s.startsWith("de") -> Language.DE
            s.startsWith("ja") -> Language.JA
            s.startsWith("ko") -> Language.KO
            else -> Language.EN
        }
    }

    /** Resolve the effective locale tag of the user's choice. */
    fun activeLocaleTag(): String {
        // AUTO is always resolved here, so the returned tag is never "auto".
        val effective = if (_language.value == Language.AUTO)
            resolvedLanguage(Locale.getDefault().toLanguageTag())
        else _language.value
        return effective.tag
    }
}
