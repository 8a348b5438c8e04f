package io.dranotro.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Largest image size the app asks imgix for, in density-independent pixels.
 */
const val GIGANTIC = 512

/**
 * How imgix fits the image into the requested box; fit names the imgix `fit` parameter.
 */
sealed class Imgix(val fit: String, val width: Int, val height: Int) {
    /** Stretches the image to fill the whole box. */
    class Fill(width: Int, height: Int) : Imgix("fill", width, height)
}

/**
 * Adds the imgix resize parameters to this URL. scale is the device pixel ratio, e.g. 512 by 512
 * at scale 3 gives a 1536 by 1536 pixel image. A string that is no http(s) URL is returned as it
 * is.
 */
fun String.imgixUrl(mode: Imgix, scale: Float = 1f): String {
    val url = toHttpUrlOrNull() ?: return this
    return url.newBuilder()
        .setQueryParameter("fit", mode.fit)
        .setQueryParameter("w", mode.width.toString())
        .setQueryParameter("h", mode.height.toString())
        .setQueryParameter("dpr", scale.toString())
        .build()
        .toString()
}

/**
 * Loads the image of model; when loading fails an error icon is drawn in its place.
 */
@Composable
fun AsyncImageWithError(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        error = rememberVectorPainter(Icons.Outlined.ErrorOutline),
        contentScale = contentScale,
    )
}
