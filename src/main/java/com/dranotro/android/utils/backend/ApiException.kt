/*
 * Backend error with an optional numeric id; only ids 22 and 26 make it recoverable, and null
 * never does.
 */
package com.dranotro.android.utils.backend

class ApiException(val id: Int?, message: String) : BackendException(message) {
    val isRecoverable: Boolean = id == ERROR_TOKEN_INVALID || id == ERROR_TOKEN_NO_LONGER_VALID

    companion object {
        private const val ERROR_TOKEN_INVALID = 22
        private const val ERROR_TOKEN_NO_LONGER_VALID = 26
    }
}
