/*
 * Builds signed URLs for a resizing service. Known CDN prefixes are swapped for a blob storage
 * host, and the result is appended to the service host. Size, fit and WebP parameters are added,
 * then a salted SHA-1 of the URL plus its query.
 */
package io.dranotro.images

import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString.Companion.encodeUtf8

object Cloudimage {

    private val cdnUrls = arrayOf("https://files.images.example/", "https://cdn3.images.example/")

    fun String.sha1(salt: String): String {
        return (salt + this).encodeUtf8().sha1().hex()
    }

    /**
     * Folds over cdnUrls so that every listed prefix is replaced, in array order.
     */
    fun String.replaceCdn() = cdnUrls.fold(this) { acc, url -> acc.replace(url, "https://blobstorage.images.example/") }

    fun transform(imageUrl: String, width: Int, height: Int, centerInside: Boolean = false): String {
        val transformedUrl = imageUrl.replaceCdn()
        val builder = ("https://your-cloudimage-token.cloudimg.io/" + transformedUrl).toHttpUrl().newBuilder()
        if (width > 0) {
            builder.addQueryParameter("width", width.toString())
        }
        if (height > 0) {
            builder.addQueryParameter("height", height.toString())
        }
        if (centerInside) {
            builder.addQueryParameter("func", "fit")
            builder.addQueryParameter("gravity", "center")
        }
        builder.addQueryParameter("force_format", "webp")

        // The signature covers every parameter added above, but not itself.
        builder.addQueryParameter("ci_sign", "$transformedUrl?${builder.build().encodedQuery}".sha1("CLOUDIMAGE_SIGN_SALT"))

        return builder.toString()
    }

}
