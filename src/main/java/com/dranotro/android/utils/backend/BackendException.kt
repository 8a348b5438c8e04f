/*
 * Base backend error; it extends IOException, so IOException handlers also catch it and every
 * subclass.
 */
package com.dranotro.android.utils.backend

import java.io.IOException

open class BackendException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
