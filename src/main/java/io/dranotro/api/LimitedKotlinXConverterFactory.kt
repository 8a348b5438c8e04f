/*
 * A Retrofit factory that claims a call only when it carries KotlinXSerializable and otherwise
 * returns null, so Retrofit moves on to the next registered factory. One shared Json instance,
 * which skips unknown keys, encodes the claimed requests and decodes the claimed responses.
 */
package io.dranotro.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converts with kotlinx.serialization only the calls marked with [KotlinXSerializable]; all others
 * are left to the next converter factory (Moshi).
 */
object LimitedKotlinXConverterFactory : Converter.Factory() {

    private val json = Json { ignoreUnknownKeys = true }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // For responses Retrofit passes the method's annotations here. Requests check
        // methodAnnotations below, so an annotation on a parameter alone does not count.
        if (annotations.none { it is KotlinXSerializable }) {
            return null
        }
        // The serializer is looked up once per converter, so a type without one fails when the
        // converter is created, not per call.
        val serializer = json.serializersModule.serializer(type)
        // use closes the body even when decoding throws.
        return Converter<ResponseBody, Any?> { body -> body.use { json.decodeFromString(serializer, it.string()) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (methodAnnotations.none { it is KotlinXSerializable }) {
            return null
        }
        val serializer = json.serializersModule.serializer(type)
        return Converter<Any?, RequestBody> { value ->
            json.encodeToString(serializer, value).toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }
}
