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

internal fun validEmail(s: String) = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(s)

/** At least 10 characters with letters and digits. */
private fun checkNewPassword(pw: String) {
    if (pw.length < 10 || pw.none { it.isLetter() } || pw.none { it.isDigit() }) invalid()
}

/** Issues a new access/refresh pair: the LoginResponse of every sign-in path. */
internal fun World.signIn(a: Account): JsonObject {
    val access = token()
    sessions[access] = Session(a.id, now() + StubServer.accessTokenTtlMs)
    val refresh = token()
    refreshTokens[refresh] = a.id
    return buildJsonObject { put("accessToken", access); put("refreshToken", refresh); put("user", a.userJson()) }
}

/** The account behind a bearer token; 401 when the token is missing, unknown or expired. */
internal fun World.userForAccess(bearer: String?): Account {
    val s = bearer?.let { sessions[it] }?.takeIf { it.expiresAt > now() } ?: fail(401, "unauthorized")
    return accounts.getValue(s.userId)
}

/** Mails a one-time token of [kind] ("verify" valid 24 h, "reset" valid 1 h): a line in [World.mail] and on stdout. */
private fun World.sendMail(a: Account, kind: String, origin: String) {
    val t = token()
    mailTokens[t] = MailToken(a.id, kind, now() + if (kind == "verify") DAY else HOUR)
    val subject = if (kind == "verify") "Confirm your CybeVio e-mail" else "Reset your CybeVio password"
    val line = "[mail] to=${a.email} subject=\"$subject\" kind=$kind token=$t link=$origin/#/$kind?token=$t"
    mail += line
    println(line)
}

/** Uses up the mailed token [t] of [kind] and returns its account. */
private fun World.useMailToken(t: String, kind: String): Account {
    val mt = mailTokens[t]?.takeIf { it.kind == kind } ?: fail(400, "invalid_token")
    if (mt.used) fail(410, "token_used")
    if (mt.expiresAt <= now()) fail(410, "token_expired")
    mt.used = true
    return accounts.getValue(mt.userId)
}

/** Keeps the times in [times] from the last [windowMs]; 429 when [max] are left. */
private fun World.limit(times: MutableList<Long>, windowMs: Long, max: Int) {
    times.removeAll { it <= now() - windowMs }
    if (times.size >= max) fail(429, "rate_limited")
}

/** The credential id and the challenge (from clientDataJSON) of a WebAuthn {"response": {...}} body. */
private fun Call.assertion(): Pair<String, String> {
    val r = body["response"] as? JsonObject ?: invalid()
    val clientData = runCatching {
        val enc = (r["response"] as JsonObject).optText("clientDataJSON")!!
        Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(enc.trimEnd('=')))) as JsonObject
    }.getOrNull() ?: invalid()
    return (r.optText("id") ?: invalid()) to (clientData.optText("challenge") ?: invalid())
}

/** Uses up challenge [c], which must have been issued for [userId] ("" for sign-in). */
private fun World.useChallenge(c: String, userId: String) {
    if (challenges.remove(c) != userId) fail(400, "invalid_token")
}

private fun Call.rpId() = origin.substringAfter("://").substringBefore(':')

internal fun Routes.auth() {
    post("/auth/register") {
        val email = body.text("email")
        val pw = body.optText("password") ?: invalid()
        if (!validEmail(email)) invalid()
        checkNewPassword(pw)
        if (w.byEmail(email) != null) fail(409, "email_taken")
        val a = w.newAccount(email, pw, body.optText("displayName") ?: "")
        w.sendMail(a, "verify", origin)
        status = 201
        buildJsonObject { put("user", a.userJson()); put("verifyRequired", true) }
    }

    post("/auth/verify-email") {
        val a = w.useMailToken(body.text("token"), "verify")
        a.verified = true
        w.signIn(a)
    }

    post("/auth/resend-verification") {
        val a = w.byEmail(body.text("email"))
        if (a != null && !a.verified) {
            w.limit(a.verifyMails, 10 * MINUTE, 3)
            a.verifyMails += w.now()
            w.sendMail(a, "verify", origin)
        }
        ok()
    }

    post("/auth/login") {
        val a = w.byEmail(body.text("email")) ?: fail(401, "invalid_credentials")
        w.limit(a.loginFailures, 15 * MINUTE, 5)
        if (!a.checkPassword(body.optText("password"))) {
            a.loginFailures += w.now()
            fail(401, "invalid_credentials")
        }
        if (!a.verified) fail(403, "email_not_verified")
        a.loginFailures.clear()
        w.signIn(a)
    }

    // Always 2xx, so the answer does not tell whether the address has an account.
    post("/auth/forgot-password") {
        body.optText("email")?.let { w.byEmail(it) }?.let { w.sendMail(it, "reset", origin) }
        ok()
    }

    post("/auth/reset-password") {
        val a = w.useMailToken(body.text("token"), "reset")
        val pw = body.optText("password") ?: invalid()
        checkNewPassword(pw)
        a.setPassword(pw)
        a.verified = true // the mailed link proves the address
        w.signIn(a)
    }

    get("/auth/session", auth = true) { buildJsonObject { put("user", me.userJson()) } }

    // Rotation: each refresh token works once and is replaced by the one returned.
    post("/auth/refresh") {
        val t = body.optText("refreshToken") ?: invalid()
        val userId = w.refreshTokens[t] ?: fail(400, "invalid_token")
        if (!w.usedRefreshTokens.add(t)) fail(410, "token_used")
        val pair = w.signIn(w.accounts.getValue(userId))
        buildJsonObject { put("accessToken", pair["accessToken"]!!); put("refreshToken", pair["refreshToken"]!!) }
    }

    post("/auth/passkey/login/options") {
        val c = token()
        w.challenges[c] = ""
        buildJsonObject { put("challenge", c); put("rpId", rpId()); put("userVerification", "preferred") }
    }

    post("/auth/passkey/login/verify") {
        val (id, challenge) = assertion()
        w.useChallenge(challenge, "")
        w.signIn(w.accounts.getValue(w.passkeys[id] ?: fail(401, "invalid_credentials")))
    }

    post("/auth/passkey/register/options", auth = true) {
        val c = token()
        w.challenges[c] = me.id
        buildJsonObject {
            put("challenge", c)
            put("rp", buildJsonObject { put("id", rpId()); put("name", "CybeVio") })
            put("user", buildJsonObject {
                put("id", Base64.getUrlEncoder().withoutPadding().encodeToString(me.id.toByteArray())); put("name", me.email); put("displayName", me.name)
            })
            put("pubKeyCredParams", arr(listOf(-7, -257).map { alg -> buildJsonObject { put("type", "public-key"); put("alg", alg) } }))
        }
    }

    // Only the credential id is kept; a WebAuthn server also stores the credential's public key
    // from the attestation, which this stub never reads.
    post("/auth/passkey/register/verify", auth = true) {
        val (id, challenge) = assertion()
        w.useChallenge(challenge, me.id)
        w.passkeys[id] = me.id
        ok()
    }
}
