/*
 * Adds Picasso-backed ImageView helpers. loadUrl scales the image to fit inside the view, and
 * loadCroppedUrl fills the view and crops it. Both fall back to clearUrl for a null or empty URL.
 */
@file:JvmName("ImageViews")

package io.dranotro.common

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

@JvmOverloads
fun ImageView.loadUrl(url: String?, @DrawableRes placeholder: Int, callback: Callback? = null, vararg transformations: Transformation?) {
    if (url.isNullOrEmpty())
        clearUrl(placeholder)
    else Picasso.get().load(url)
            .placeholder(placeholder)
            .centerInside()
            .fit()
            .transform(transformations.filterNotNull())
            .into(this, callback)
}

@JvmOverloads
fun ImageView.loadCroppedUrl(url: String?, @DrawableRes placeholder: Int, callback: Callback? = null, vararg transformations: Transformation?) {
    if (url.isNullOrEmpty())
        clearUrl(placeholder)
    else Picasso.get().load(url)
            .placeholder(placeholder)
            .centerCrop()
            .fit()
            .transform(transformations.filterNotNull())
            .into(this, callback)
}

@JvmOverloads
fun ImageView.clearUrl(@ColorRes placeholder: Int = android.R.color.transparent) {
    // Cancelling first stops a load that is still running from replacing the placeholder later.
    Picasso.get().cancelRequest(this)
    setImageResource(placeholder)
}
