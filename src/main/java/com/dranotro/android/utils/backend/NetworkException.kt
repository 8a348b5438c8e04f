/*
 * Backend error for network failures, optionally wrapping the underlying cause, adding nothing to
 * BackendException.
 */
package com.dranotro.android.utils.backend

class NetworkException(message: String? = null, cause: Throwable? = null) : BackendException(message, cause)
