// Stands in for the backend's account service (/auth/*): registration with e-mail verification,
// sign-in, password reset, access tokens that expire after StubServer.accessTokenTtlMs, refresh
// tokens that rotate on every use, the session call, and passkey options/verify with the
// challenges kept here (no real WebAuthn signature check). Mails go to StubServer.mail.
package ai.cybevio.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Base64

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private const val REFRESH_TTL = 30 * DAY

internal fun validEmail(s: String) = EMAIL.matches(s)

/** At least 10 characters with letters and digits. */
private fun checkNewPassword(pw: String) {
    if (pw.length < 10 || pw.none { it.isLetter() } || pw.none { it.isDigit() }) invalid()
}

/** Issues a new access/refresh pair: the LoginResponse of every sign-in path. */
internal fun World.signIn(a: Account): JsonObject {
    val access = token()
    sessions[access] = Session(a.id, now() + StubServer.accessTokenTtlMs)
    val refresh = token(32)
    refreshTokens[refresh] = RefreshToken(a.id, now() + REFRESH_TTL)
    return buildJsonObject {
        put("accessToken", access); put("refreshToken", refresh); put("user", a.userJson()); put("verifyRequired", false)
    }
}

/** The account behind a bearer token; 401 when the token is missing, unknown or expired. */
internal fun World.userForAccess(bearer: String?): Account {
    val s = bearer?.let { sessions[it] } ?: fail(401, "unauthorized")
    if (s.expiresAt <= now()) {
        sessions.remove(bearer)
        fail(401, "unauthorized")
    }
    val a = accounts[s.userId] ?: fail(401, "unauthorized")
    if (a.suspended) fail(403, "account_suspended")
    return a
}

/** Mails a one-time token of [kind] ("verify" valid 24 h, "reset" valid 1 h): a line in [World.mail] and on stdout. */
private fun World.sendMail(a: Account, kind: String, origin: String) {
    val t = token()
    mailTokens[t] = MailToken(a.id, kind, now() + if (kind == "verify") DAY else HOUR)
    val (subject, page) = if (kind == "verify") "Confirm your CybeVio e-mail" to "verify-email" else "Reset your CybeVio password" to "reset-password"
    val line = "[mail] to=${a.email} subject=\"$subject\" kind=$kind token=$t link=$origin/#/$page?token=$t"
    mail += line
    println(line)
}

/** The still-usable mailed token [t] of [kind] and its account; consuming it is the caller's step. */
private fun World.mailToken(t: String, kind: String): Pair<MailToken, Account> {
    val mt = mailTokens[t]?.takeIf { it.kind == kind } ?: fail(400, "invalid_token")
    if (mt.used) fail(410, "token_used")
    if (mt.expiresAt <= now()) fail(410, "token_expired")
    val a = accounts[mt.userId] ?: fail(400, "invalid_token")
    if (a.suspended) fail(403, "account_suspended")
    return mt to a
}

/** Keeps the times in [times] from the last [windowMs]; false when [max] are left (the limit is reached). */
private fun World.underLimit(times: MutableList<Long>, windowMs: Long, max: Int): Boolean {
    times.removeAll { it <= now() - windowMs }
    return times.size < max
}

/** The credential id and challenge of a WebAuthn-shaped {"response": {...}} body. */
private class Assertion(val credentialId: String, val challenge: String, val type: String?)

private fun Call.assertion(): Assertion {
    val r = body["response"] as? JsonObject ?: invalid()
    val id = r.optText("id") ?: r.optText("rawId") ?: invalid()
    val clientData = (r["response"] as? JsonObject)?.optText("clientDataJSON")?.let { enc ->
        runCatching {
            val bytes = Base64.getUrlDecoder().decode(enc.trimEnd('=').replace('+', '-').replace('/', '_'))
            Json.parseToJsonElement(String(bytes)) as JsonObject
        }.getOrNull() ?: invalid()
    }
    val challenge = clientData?.optText("challenge") ?: r.optText("challenge") ?: invalid()
    return Assertion(id, challenge, clientData?.optText("type"))
}

private fun World.useChallenge(c: String, kind: String, userId: String?) {
    val ch = challenges[c]?.takeIf { it.kind == kind && it.userId == userId } ?: fail(400, "invalid_token")
    if (ch.used) fail(410, "token_used")
    if (ch.expiresAt <= now()) fail(410, "token_expired")
    ch.used = true
}

private fun Call.rpId() = origin.substringAfter("://").substringBefore(':')

internal fun Routes.auth() {
    post("/auth/register") {
        val email = body.text("email")
        val pw = body.optText("password") ?: invalid()
        val name = body.optText("displayName")?.trim() ?: ""
        if (!validEmail(email) || name.length > 60) invalid()
        checkNewPassword(pw)
        if (w.byEmail(email) != null) fail(409, "email_taken")
        val a = w.newAccount(email, pw, name)
        w.sendMail(a, "verify", origin)
        status = 201
        buildJsonObject { put("user", a.userJson()); put("verifyRequired", true) }
    }

    post("/auth/verify-email") {
        val (mt, a) = w.mailToken(body.text("token"), "verify")
        mt.used = true
        a.verified = true
        w.signIn(a)
    }

    post("/auth/resend-verification") {
        val email = body.text("email")
        if (!validEmail(email)) invalid()
        val a = w.byEmail(email)
        if (a != null && !a.verified) {
            if (!w.underLimit(a.verifyMails, 10 * MINUTE, 3)) fail(429, "rate_limited")
            a.verifyMails += w.now()
            w.sendMail(a, "verify", origin)
        }
        ok()
    }

    post("/auth/login") {
        val email = body.text("email")
        val pw = body.optText("password")?.takeIf { it.isNotEmpty() } ?: invalid()
        val a = w.byEmail(email) ?: fail(401, "invalid_credentials")
        if (!w.underLimit(a.loginFailures, 15 * MINUTE, 5)) fail(429, "rate_limited")
        if (!a.checkPassword(pw)) {
            a.loginFailures += w.now()
            fail(401, "invalid_credentials")
        }
        if (a.suspended) fail(403, "account_suspended")
        if (!a.verified) fail(403, "email_not_verified")
        a.loginFailures.clear()
        w.signIn(a)
    }

    // Always 2xx, so the answer does not tell whether the address has an account.
    post("/auth/forgot-password") {
        val a = runCatching { body.optText("email") }.getOrNull()?.let { w.byEmail(it) }
        if (a != null && !a.suspended && w.underLimit(a.resetMails, 10 * MINUTE, 3)) {
            a.resetMails += w.now()
            w.sendMail(a, "reset", origin)
        }
        ok()
    }

    post("/auth/reset-password") {
        val (mt, a) = w.mailToken(body.text("token"), "reset")
        val pw = body.optText("password") ?: invalid()
        checkNewPassword(pw)
        mt.used = true
        a.setPassword(pw)
        a.verified = true // the mailed link proves the address
        a.loginFailures.clear()
        // A new password ends every other session of the account.
        w.sessions.values.removeIf { it.userId == a.id }
        w.refreshTokens.values.removeIf { it.userId == a.id }
        w.signIn(a)
    }

    get("/auth/session", auth = true) { buildJsonObject { put("user", me.userJson()) } }

    // Rotation: each refresh token works once and is replaced by the one returned.
    post("/auth/refresh") {
        val t = body.optText("refreshToken")?.takeIf { it.isNotBlank() } ?: fail(400, "bad_request")
        val rt = w.refreshTokens[t] ?: fail(400, "invalid_token")
        if (rt.used) fail(410, "token_used")
        if (rt.expiresAt <= w.now()) fail(410, "token_expired")
        val a = w.accounts[rt.userId] ?: fail(400, "invalid_token")
        if (a.suspended) fail(403, "account_suspended")
        rt.used = true
        val pair = w.signIn(a)
        buildJsonObject { put("accessToken", pair["accessToken"]!!); put("refreshToken", pair["refreshToken"]!!) }
    }

    post("/auth/passkey/login/options") {
        val a = body.optText("email")?.takeIf { it.isNotBlank() }?.let { w.byEmail(it) }
        val c = token(32)
        w.challenges[c] = Challenge("login", null, w.now() + 5 * MINUTE)
        buildJsonObject {
            put("challenge", c); put("rpId", rpId()); put("timeout", 300000); put("userVerification", "preferred")
            put("allowCredentials", arr(w.passkeys.values.filter { a != null && it.userId == a.id }.map { pk ->
                buildJsonObject { put("type", "public-key"); put("id", pk.id) }
            }))
        }
    }

    post("/auth/passkey/login/verify") {
        val r = assertion()
        w.useChallenge(r.challenge, "login", null)
        if (r.type != null && r.type != "webauthn.get") invalid()
        val pk = w.passkeys[r.credentialId] ?: fail(401, "invalid_credentials")
        val a = w.accounts[pk.userId] ?: fail(401, "invalid_credentials")
        if (a.suspended) fail(403, "account_suspended")
        w.signIn(a)
    }

    post("/auth/passkey/register/options", auth = true) {
        val c = token(32)
        w.challenges[c] = Challenge("register", me.id, w.now() + 5 * MINUTE)
        buildJsonObject {
            put("challenge", c)
            put("rp", buildJsonObject { put("id", rpId()); put("name", "CybeVio") })
            put("user", buildJsonObject {
                put("id", Base64.getUrlEncoder().withoutPadding().encodeToString(me.id.toByteArray())); put("name", me.email); put("displayName", me.name)
            })
            put("pubKeyCredParams", arr(listOf(-7, -257).map { alg -> buildJsonObject { put("type", "public-key"); put("alg", alg) } }))
            put("timeout", 300000); put("attestation", "none")
            put("authenticatorSelection", buildJsonObject { put("residentKey", "preferred"); put("userVerification", "preferred") })
            put("excludeCredentials", arr(w.passkeys.values.filter { it.userId == me.id }.map { pk ->
                buildJsonObject { put("type", "public-key"); put("id", pk.id) }
            }))
        }
    }

    post("/auth/passkey/register/verify", auth = true) {
        val r = assertion()
        val label = body.optText("deviceLabel")?.trim()?.takeIf { it.isNotEmpty() } ?: "Passkey"
        w.useChallenge(r.challenge, "register", me.id)
        if (r.type != null && r.type != "webauthn.create") invalid()
        if (r.credentialId in w.passkeys) fail(409, "credential_exists")
        val pk = Passkey(r.credentialId, me.id, label, w.now())
        w.passkeys[pk.id] = pk
        status = 201
        buildJsonObject { put("ok", true); put("id", pk.id); put("deviceLabel", pk.label); put("createdAt", iso(pk.createdAt)) }
    }
}
