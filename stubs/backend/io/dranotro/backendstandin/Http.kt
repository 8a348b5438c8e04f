// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: requests, replies and routing.
package io.dranotro.backendstandin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.adapter
import com.sun.net.httpserver.HttpExchange
import io.dranotro.model.ApiError
import io.dranotro.moshi.Lexi
import okio.Buffer
import java.net.URLDecoder

/** A refusal the way the app reads it (io.dranotro.api.Calls.toException): an HTTP error code and an ApiError body. */
internal class ApiFailure(val status: Int, val id: Int?, message: String) : Exception(message)

internal class Reply(val status: Int, val body: ByteArray?, val contentType: String = JSON)

internal const val JSON = "application/json; charset=utf-8"

/** An answer with no body (Call<Void>, Response<Unit>, suspend Unit). */
internal fun empty() = Reply(200, null)

/** [value] written with the app's Moshi and the adapter of its declared type [T]. */
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified T> json(value: T): Reply = Reply(200, Lexi.Moshi.adapter<T>().toJson(value).toByteArray())

/** A JSON tree (maps, lists, strings, numbers) for models that travel as documents, written as it is. */
internal fun tree(value: Any?): Reply = Reply(200, treeAdapter.toJson(value).toByteArray())

internal val treeAdapter: JsonAdapter<Any> = Lexi.Moshi.adapter(Any::class.java).serializeNulls()

internal fun failure(e: ApiFailure): Reply =
    Reply(e.status, Lexi.Moshi.adapter(ApiError::class.java).toJson(ApiError(e.id, e.message, e.message)).toByteArray())

/** One request as a handler sees it: the matched path parameters, the query, the headers and the body. */
internal class Call(private val exchange: HttpExchange, private val params: Map<String, String>) {
    val method: String = exchange.requestMethod
    val authorization: String? = exchange.requestHeaders.getFirst("Authorization")
    val acceptLanguage: String? = exchange.requestHeaders.getFirst("Accept-Language")
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }
    private val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }

    fun param(name: String): String = params.getValue(name)

    fun longParam(name: String): Long = param(name).toLongOrNull() ?: throw ApiFailure(400, null, "$name is no number")

    fun query(name: String): String? = query[name]

    fun required(name: String): String = query(name) ?: throw ApiFailure(400, null, "$name is missing")

    fun long(name: String): Long? = query(name)?.let { it.toLongOrNull() ?: throw ApiFailure(400, null, "$name is no number") }

    fun requiredLong(name: String): Long = long(name) ?: throw ApiFailure(400, null, "$name is missing")

    /** The body read with the app's Moshi into its declared type. */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> body(): T = try {
        Lexi.Moshi.adapter<T>().fromJson(String(body)) ?: throw ApiFailure(400, null, "Body is missing")
    } catch (e: java.io.IOException) {
        throw ApiFailure(400, null, "Body is not a ${T::class.java.simpleName}: ${e.message}")
    } catch (e: com.squareup.moshi.JsonDataException) {
        throw ApiFailure(400, null, "Body is not a ${T::class.java.simpleName}: ${e.message}")
    }

    /** A String body: Moshi (and kotlinx) send it as a JSON string, @Raw as plain text. */
    fun text(): String {
        val raw = String(body).trim()
        if (!raw.startsWith('"')) return raw
        return JsonReader.of(Buffer().writeUtf8(raw)).nextString()
    }

    /** The parts of a multipart body by name (form-data; name="..."; filename="..."). */
    fun parts(): Map<String, Part> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.trim('"')?.takeIf { it.isNotEmpty() } ?: throw ApiFailure(400, null, "No multipart body")
        val delimiter = "--$boundary".toByteArray()
        val parts = LinkedHashMap<String, Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headerStart = start + delimiter.size + 2
            val end = indexOf(body, delimiter, headerStart)
            if (end < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            val headers = String(body, headerStart, headerEnd - headerStart)
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            parts[name] = Part(fileName, body.copyOfRange(headerEnd + 4, end - 2))
            start = end
        }
        return parts
    }

    class Part(val fileName: String?, val bytes: ByteArray)

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}

/**
 * A method and a path below /cons/api/ whose {name} segments match anything. Unless [open], the
 * request must name a known identity in its Authorization header (else 401, as the app expects).
 */
internal class Route(val method: String, pattern: String, val open: Boolean, val handler: (Call) -> Reply) {
    constructor(method: String, pattern: String, handler: (Call) -> Reply) : this(method, pattern, false, handler)

    private val segments = pattern.split('/')

    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != segments.size) return null
        val params = HashMap<String, String>()
        for ((segment, value) in segments.zip(path)) {
            if (segment.startsWith('{')) params[segment.trim('{', '}')] = value
            else if (segment != value) return null
        }
        return params
    }
}
