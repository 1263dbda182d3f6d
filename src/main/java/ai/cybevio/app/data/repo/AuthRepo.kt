/*
 * Sends account requests to the /auth endpoints and decodes typed replies for login, registration,
 * email verification, password recovery and session lookup. Each POST builds a request DTO and
 * goes through postSer without a trailing true argument; only session() passes one. login,
 * register, verifyEmail and resetPassword decode a LoginResponse, while resendVerification and
 * forgotPassword decode only an OkResponse. Nothing here stores the results; callers keep whatever
 * they need.
 */
package ai.cybevio.app.data.repo

import ai.cybevio.app.data.dto.ForgotPasswordRequest
import ai.cybevio.app.data.dto.LoginRequest
import ai.cybevio.app.data.dto.LoginResponse
import ai.cybevio.app.data.dto.OkResponse
import ai.cybevio.app.data.dto.RegisterRequest
import ai.cybevio.app.data.dto.ResendVerificationRequest
import ai.cybevio.app.data.dto.ResetPasswordRequest
import ai.cybevio.app.data.dto.SessionResponse
import ai.cybevio.app.data.dto.UserDto
import ai.cybevio.app.data.dto.VerifyEmailRequest
import ai.cybevio.app.data.net.ApiClient

object AuthRepo {
    suspend fun login(email: String, password: String): LoginResponse =
        ApiClient.postSer("/auth/login", LoginRequest(email, password), LoginRequest.serializer(), LoginResponse.serializer())

    suspend fun register(email: String, password: String, displayName: String): LoginResponse =
        ApiClient.postSer(
            "/auth/register",
            RegisterRequest(email, password, displayName),
            RegisterRequest.serializer(),
            LoginResponse.serializer(),
        )

    /**
     * The token goes into VerifyEmailRequest exactly as given; this object does not check that it
     * is non-blank.
     */
    suspend fun verifyEmail(token: String): LoginResponse =
        ApiClient.postSer("/auth/verify-email", VerifyEmailRequest(token), VerifyEmailRequest.serializer(), LoginResponse.serializer())

    suspend fun resendVerification(email: String): OkResponse =
        ApiClient.postSer(
            "/auth/resend-verification",
            ResendVerificationRequest(email),
            ResendVerificationRequest.serializer(),
            OkResponse.serializer(),
        )

    suspend fun forgotPassword(email: String): OkResponse =
        ApiClient.postSer(
            "/auth/forgot-password",
            ForgotPasswordRequest(email),
            ForgotPasswordRequest.serializer(),
            OkResponse.serializer(),
        )

    suspend fun resetPassword(token: String, password: String): LoginResponse =
        ApiClient.postSer(
            "/auth/reset-password",
            ResetPasswordRequest(token, password),
            ResetPasswordRequest.serializer(),
            LoginResponse.serializer(),
        )

    suspend fun session(): SessionResponse =
        ApiClient.get("/auth/session", SessionResponse.serializer(), true)

    /**
     * me() makes the same /auth/session request as session() and keeps only the user field, so any
     * other SessionResponse data is dropped.
     */
    @Deprecated("use session()", ReplaceWith("session()"))
    suspend fun me(): UserDto = session().user
}
