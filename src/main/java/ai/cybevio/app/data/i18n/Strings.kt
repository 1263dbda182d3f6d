package ai.cybevio.app.data.i18n

/**
 * Localized user-facing strings. Lambda fields format a value (count, name,
 * email, version, …) into the translated text.
 */
data class Strings(
    // App-wide
    val appName: String,

    // Bottom nav
    val tabShop: String,
    val tabForYou: String,
    val tabLive: String,
    val tabCart: String,
    val tabMe: String,

    // Sign-in CTA / Guest profile
    val guest: String,
    val signInToView: String,
    val signIn: String,
    val signOut: String,
    val orders: String,
    val saved: String,
    val inCart: String,
    val credits: String,

    // Account menu
    val ordersNActive: (Int) -> String,
    val wishlist: String,
    val wishlistNItems: (Int) -> String,
    val inviteAndEarn: String,
    val inviteSubtitle: (String, Int) -> String,
    val notifications: String,
    val notificationsNNew: (Int) -> String,
    val notificationsMarkAllRead: String,
    val shippingAddresses: String,
    val addressesNSaved: (Int) -> String,
    val paymentMethods: String,
    val paymentVisaMasked: (String) -> String,
    val appSettings: String,
    val appSettingsSubtitle: String,
    val settings: String,
    val language: String,
    val languageAuto: String,
    val languageEn: String,
    val languageZh: String,
    val languageJa: String,
    val languageKo: String,
    val languageFr: String,
    val languageEs: String,
    val languageDe: String,
    val currency: String,
    val theme: String,
    val themeLight: String,
    val themeDark: String,
    val themeSystem: String,
    val about: String,
    val versionLabel: (String) -> String,

    // Product card micro-labels
    val justDropped: String,
    val nReviews: (Int) -> String,
    val soldN: (Int) -> String,
    val priceCrossed: String,
    val freeShippingPromise: (String) -> String,
    val variant: String,
    val specs: String,

    // CTAs
    val addToCart: String,
    val buyNow: String,
    val subscribeShort: String,
    val askConceptAi: String,

    // Specs labels
    val driver: String,
    val connectivity: String,
    val onDeviceAi: String,
    val battery: String,
    val dimensions: String,

    // Common
    val save: String,
    val cancel: String,
    val done: String,
    val close: String,
    val back: String,

    // Auth — sign in / sign up / reset / verify
    val authSignInTitle: String,
    val authWelcomeBack: String,
    val authSignInSubtitle: String,
    val authEmailLabel: String,
    val authPasswordLabel: String,
    val authPasswordRules: String,
    val authForgotPassword: String,
    val authUsePasskey: String,
    val authCreateAccount: String,
    val authSignUpTitle: String,
    val authJoinUs: String,
    val authSignUpSubtitle: String,
    val authDisplayNameLabel: String,
    val authAlreadyHaveAccount: String,
    val authForgotTitle: String,
    val authForgotIntro: String,
    val authSendReset: String,
    val authBackToLogin: String,
    val authMailSentTitle: String,
    val authMailSentBody: String,
    val authResendVerify: String,
    val authResendNotice: String,
    val authVerifyTitle: String,
    val authCheckInbox: String,
    val authVerifyBody: (String) -> String,
    val authNoMailHint: String,
    val authIveActivated: String,
    val authValidationFillBoth: String,
    val authValidationEmailRequired: String,
    val authValidationPasswordTen: String,

    // Auth error messages
    val authErrorEmailTaken: String,
    val authErrorInvalidCredentials: String,
    val authErrorEmailNotVerified: String,
    val authErrorAccountSuspended: String,
    val authErrorInvalidToken: String,
    val authErrorTokenUsed: String,
    val authErrorTokenExpired: String,
    val authErrorRateLimit: String,
    val authErrorValidation: String,
    val authErrorGeneric: String,

    // Exchange-rate state badges
    val liveRatesFresh: String,
    val liveRatesStale: String,
    val liveRatesRefresh: String,

    // Seller label on product detail
    val soldByStore: String,

    // Share & referrals
    val shareTitle: String,
    val shareSubtitle: String,
    val shareCopyLink: String,
    val shareCopy: String,
    val shareLinkCopied: String,

    // Delivery / support tile
    val deliverySupportTitle: String,
    val deliverySupportSubtitle: String,
    val deliveryShipsFrom: String,
    val delivery30dayReturns: String,
    val deliverySupport: String,

    // Sign-in prompt for liking a product
    val signInToLike: String,

    // AI-translated description tile
    val aiTranslatedTitle: String,
    val aiTranslatedDesc: String,
    val aiTranslatedBadge: String,
)
