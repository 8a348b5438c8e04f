package io.dranotro.model

import com.google.firebase.firestore.IgnoreExtraProperties
import io.dranotro.model.content.Media

@IgnoreExtraProperties
data class Info(
    val MediaType: Int = 0,
    val Title: String? = null,
    val Message: String? = null,
    val PictureUrl: String? = null,
    val Autoplay: Boolean = false,
){
    /** Returns the picture as media, or null when there is no picture URL. */
    fun toMedia(): Media? {
        // An empty URL counts as no picture, so Media is never built with an empty Url.
        return if (PictureUrl.isNullOrEmpty()) null else {
            Media(
                Type = MediaType,
                Url = PictureUrl,
            )
        }
    }
}
