/*
 * Runs the two-step passkey flows for login and registration. The caller first fetches options as
 * raw JSON, then posts the response JSON it built from them to the matching verify endpoint.
 * Options come back as JsonElement, so their shape is left to the caller. Login verify decodes a
 * LoginResponse. Both registration calls pass auth = true, and registration verify returns raw
 * text.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.LoginResponse
import ai.cybevio.app.data.net.ApiClient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Passkey / WebAuthn：仅暴露 options + verify 两步。
 */
object PasskeyRepo {
    suspend fun loginOptions(email: String?): JsonElement {
        // A null email still produces a body, the empty object {}, rather than no body.
        val body = buildJsonObject { email?.let { put("email", it) } }
        return ApiClient.json.parseToJsonElement(
            ApiClient.postRaw("/auth/passkey/login/options", ApiClient.json.encodeToString(JsonObject.serializer(), body))
        )
    }

    /**
     * The caller's element is nested unchanged under "response".
     */
    suspend fun loginVerify(response: JsonElement): LoginResponse =
        ApiClient.post(
            "/auth/passkey/login/verify",
            ApiClient.json.encodeToString(JsonObject.serializer(), buildJsonObject { put("response", response) }),
            LoginResponse.serializer()
        )

    suspend fun registerOptions(): JsonElement =
        ApiClient.json.parseToJsonElement(ApiClient.postRaw("/auth/passkey/register/options", null, auth = true))

    suspend fun registerVerify(response: JsonElement, deviceLabel: String?): String {
        // deviceLabel is added only when non-null, e.g. {"response":…,"deviceLabel":"phone"}.
        // Without it only "response" is sent.
        val body = buildJsonObject { put("response", response); deviceLabel?.let { put("deviceLabel", it) } }
        return ApiClient.postRaw("/auth/passkey/register/verify", ApiClient.json.encodeToString(JsonObject.serializer(), body), auth = true)
    }
}
