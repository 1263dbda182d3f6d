/*
 * Pairs a numeric status and error code with the message; as an IOException it is caught by
 * handlers for I/O failures.
 */
package ai.cybevio.app.data.net

import java.io.IOException

class ApiException(
    val status: Int,
    val errorCode: String,
    message: String,
) : IOException(message)
