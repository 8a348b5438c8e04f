/*
 * Rewrites Picasso requests for sized http or https images into resizing-service URLs. Resource,
 * non-web, .mp4 and unsized requests pass through unchanged.
 */
package io.dranotro.images

import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request

object ImageUrlRequestTransformer : Picasso.RequestTransformer {

    override fun transformRequest(request: Request): Request {
        // Don't transform drawable resources.
        if (request.resourceId != 0) {
            return request
        }
        // A request without a resource id is expected to carry a uri; otherwise this throws.
        val imageUri = request.uri ?: throw IllegalArgumentException()
        if (imageUri.scheme != "https" && imageUri.scheme != "http") { // Not a URL/URI
            return request
        }
        if (imageUri.lastPathSegment?.endsWith(".mp4") == true) { // Video
            return request
        }
        // Without a target size there is nothing to transform.
        if (!request.hasSize()) {
            return request
        }

        val imageUrl = imageUri.toString()
        val transformedUrl = Cloudimage.transform(imageUrl, request.targetWidth, request.targetHeight, request.centerInside)

        // Resize and centerInside are cleared because the service already returns the sized image,
        // so Picasso should not scale it again.
        return request.buildUpon()
                .setUri(Uri.parse(transformedUrl))
                .clearResize()
                .clearCenterInside()
                .build()
    }

}
