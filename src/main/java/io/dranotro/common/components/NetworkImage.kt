/*
 * Loads a remote image into a Compose layout and sizes the request URL to the space the layout
 * actually gives it. The Media overload fixes the aspect ratio and asks the media for a URL, then
 * hands off to the URL overload. That overload measures its constraints in pixels, passes them
 * through Cloudimage.transform and gives the result to Coil. While loading, it shows the caller's
 * drawable only if a cached check finds it usable by painterResource, and otherwise a placeholder
 * box. Check results live in one file-level map guarded by its own lock.
 */
package io.dranotro.common.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource

import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

import io.dranotro.common.modifiers.placeholder
import io.dranotro.images.Cloudimage
import io.dranotro.model.content.Media

/**
 * The modifier's aspect ratio is width divided by height, so 400 and 300 give about 1.33 and the
 * box is four wide for every three high.
 */
@Composable
fun NetworkImage(
    media: Media,
    width: Int,
    height: Int,
    modifier: Modifier = Modifier,
    placeholderResId: Int? = null
) = NetworkImage(
    url = media.getUrl(width, height),
    modifier = modifier.aspectRatio(ratio = width.toFloat() / height.toFloat()),
    placeholderResId = placeholderResId
)

@Composable
fun NetworkImage(
    url: String,
    modifier: Modifier = Modifier,
    placeholderResId: Int? = null
) {
    val context = LocalContext.current
    BoxWithConstraints(modifier = modifier) {
        // An empty URL still lays out the box with the caller's modifier, but it makes no request
        // and draws nothing inside.
        if (url.isEmpty()) {
            return@BoxWithConstraints
        }
        val density = LocalDensity.current
        // The transform receives pixel sizes rather than dp, so at density 2.0 a 150dp by 100dp
        // box asks for 300 by 200.
        val (width, height) = with(density) { maxWidth.roundToPx() to maxHeight.roundToPx() }
        val modifiedUrl = Cloudimage.transform(url, width, height)

        SubcomposeAsyncImage(
            model = ImageRequest.Builder(context)
                .data(modifiedUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            loading = {
                val drawableResId = placeholderResId?.orNullIfNotCompatible(context)
                if (drawableResId != null) {
                    Image(
                        painter = painterResource(drawableResId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // This fallback is used both when no resource id was given and when the cached
                    // check rejected the one given.
                    Box(modifier = Modifier.fillMaxSize().placeholder())
                }
            }
        )
    }
}

/**
 * Maps a drawable resource id to whether it passed the check; entries are only added, never
 * removed, and are shared by every call in the process.
 */
private val compatibleDrawableResIds = mutableMapOf<Int, Boolean>()

/**
 * The lock keeps concurrent callers from racing on the map. The first call for an id inflates the
 * drawable, and later calls read the stored answer.
 */
private fun Int.orNullIfNotCompatible(context: Context): Int? = synchronized(compatibleDrawableResIds) {
    var isCompatible = compatibleDrawableResIds[this]
    if (isCompatible == null) {
        // StateListDrawable and GradientDrawable are rejected because painterResource handles
        // vector and bitmap resources; any other result, including null, counts as compatible.
        isCompatible = when (AppCompatResources.getDrawable(context, this)) {
            is StateListDrawable,
            is GradientDrawable -> false
            else -> true
        }
        compatibleDrawableResIds[this] = isCompatible
    }
    return if (isCompatible) this else null
}
