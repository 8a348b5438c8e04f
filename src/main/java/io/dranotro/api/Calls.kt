@file:JvmName("Calls")

package io.dranotro.api

import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.ApiException
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.backend.NetworkException
import com.squareup.moshi.adapter
import io.dranotro.model.ApiError
import io.dranotro.moshi.Lexi
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Executes the call and unwraps the response; other failures are logged and wrapped in an [Exception].
 */
@Throws(BackendException::class)
fun <T> Call<T>.unwrap(notModifiedAsNull: Boolean): T? {
    return try {
        val response = execute()
        response.unwrap(notModifiedAsNull);
    } catch (ex: BackendException) {
        throw ex
    } catch (ex: Exception) {
        L.e("Error unwrapping Call", ex)
        throw Exception(ex);
    }
}

@OptIn(ExperimentalStdlibApi::class)
fun ResponseBody?.toException(fallback: Exception = NetworkException()): Exception {
    val message = this?.source()?.readUtf8()
    return if (message == null) {
        fallback
    } else {
        try {
            Lexi.Moshi.adapter<ApiError>().fromJson(message)?.let { err ->
                (err.Msg?.ifEmpty { null } ?: err.Message)?.ifEmpty {
                    null
                }?.let { msg ->
                    return ApiException(err.Id, msg)
                }
            }
        } catch (ex: BackendException) {
            return ex;
        } catch (_: Exception) {
            // igonre
        }
        NetworkException(message)
    }
}

/**
 * Returns the body of a successful response, or throws the exception built from the error body.
 */
fun <T> Response<T>.unwrap(notModifiedAsNull: Boolean = false): T? {
    if (isSuccessful) {
        if (notModifiedAsNull && raw().networkResponse?.code == 304) {
            // no new value present -> return null
            return null
        }
        return body()
    }
    throw errorBody().toException()
}


@Throws(BackendException::class)
fun <T> Call<T>.unwrap(): T? {
    return unwrap(false)
}
