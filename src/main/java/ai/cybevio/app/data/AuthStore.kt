/*
 * Keeps the signed-in session: tokens are mirrored onto ApiClient, the user is published as a
 * StateFlow, and both are persisted in a preferences file. init must run first; it reloads stored
 * values into ApiClient and the flow, and installs callbacks so ApiClient can persist refreshed
 * tokens or wipe the session. set and clear change memory and storage together. Each access
 * reopens the preferences, encrypted when possible.
 */
package ai.cybevio.app.data

import ai.cybevio.app.data.dto.UserDto
import ai.cybevio.app.data.net.ApiClient

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AuthStore {
    private const val PREFS_NAME = "csa_auth"
    private const val KEY_TOKEN = "access_token"
    private const val KEY_REFRESH = "refresh_token"
    private const val KEY_USER = "user_json"

    /**
     * Application context captured by init; the ApiClient callbacks read it and leave storage
     * untouched while it is null.
     */
    @Volatile private var appContext: Context? = null

    private val _user = MutableStateFlow<UserDto?>(null)
    val user: StateFlow<UserDto?> = _user

    /** Restore a previously persisted session and wire the API client to it. */
    fun init(context: Context) {
        appContext = context.applicationContext
        val prefs = openPrefs(context)
        ApiClient.accessToken = prefs.getString(KEY_TOKEN, null)
        ApiClient.refreshToken = prefs.getString(KEY_REFRESH, null)
        // A stored user that fails to decode is ignored, leaving the flow null and isLoggedIn
        // false.
        prefs.getString(KEY_USER, null)?.let { raw ->
            runCatching { _user.value = ApiClient.json.decodeFromString(UserDto.serializer(), raw) }
        }

        // Persist tokens that the ApiClient updates.
        ApiClient.persistTokens = { access, refresh ->
            val ctx = appContext
            if (ctx != null) {
                val e = openPrefs(ctx).edit()
                e.putString(KEY_TOKEN, access)
                // A null refresh token keeps the previously stored one rather than deleting it.
                if (refresh != null) e.putString(KEY_REFRESH, refresh)
                e.apply()
            }
        }
        // Auth was cleared by the ApiClient — drop the stored session and signed-in user.
        ApiClient.onAuthCleared = {
            appContext?.let { openPrefs(it).edit().remove(KEY_TOKEN).remove(KEY_REFRESH).remove(KEY_USER).apply() }
            _user.value = null
        }
    }

    fun set(context: Context, token: String, refreshToken: String?, user: UserDto) {
        ApiClient.accessToken = token
        ApiClient.refreshToken = refreshToken
        _user.value = user
        val e = openPrefs(context).edit().putString(KEY_TOKEN, token)
        // Unlike the persist callback, a null refresh token here removes the stored one.
        if (refreshToken != null) e.putString(KEY_REFRESH, refreshToken) else e.remove(KEY_REFRESH)
        e.putString(KEY_USER, ApiClient.json.encodeToString(UserDto.serializer(), user)).apply()
    }

    /** Set a token without a refresh token. */
    fun set(context: Context, token: String, user: UserDto) = set(context, token, null, user)

    fun clear(context: Context) {
        ApiClient.accessToken = null
        ApiClient.refreshToken = null
        _user.value = null
        openPrefs(context).edit()
            .remove(KEY_TOKEN).remove(KEY_REFRESH).remove(KEY_USER).apply()
    }

    /**
     * Needs both a token and a user; a restored token without a decodable user counts as signed
     * out.
     */
    fun isLoggedIn(): Boolean = ApiClient.accessToken != null && _user.value != null

    // Tokens are session-secret; store them encrypted at rest where available. Falls back to
    // a normal prefs file if the encrypted prefs can't be created.
    private fun openPrefs(context: Context): SharedPreferences {
        return try {
            // Built on every call; any failure creating the key or the encrypted file lands in the
            // catch below.
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                context, PREFS_NAME, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (_: Throwable) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }
}
