/*
 * Supplies the request-body converter for Retrofit parameters annotated with Raw, sending each
 * value as its toString text with a text/plain media type. For other parameters the factory
 * returns null, so Retrofit asks the next registered factory.
 */
package io.dranotro.api

import com.dranotro.android.utils.backend.retrofit.Raw
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class RawConverterFactory : Converter.Factory() {

    /**
     * The converter holds no state, so one instance serves every Raw parameter; a String value is
     * sent unquoted, not as JSON.
     */
    private val converter: Converter<Any?, RequestBody> =
        Converter { value -> value.toString().toRequestBody("text/plain".toMediaType()) }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return if (hasAnnotation(parameterAnnotations, Raw::class.java)) {
            converter
        } else null

    }

    private companion object {

        /**
         * Matches the exact annotation class, so only a Raw annotation on the parameter itself
         * counts.
         */
        private fun hasAnnotation(annotations: Array<Annotation>, c: Class<out Annotation>): Boolean {
            for (annotation in annotations) {
                if (annotation.annotationClass.java == c) {
                    return true
                }
            }
            return false
        }
    }
}
