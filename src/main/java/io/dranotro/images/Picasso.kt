/*
 * Installs the app-wide Picasso instance, which sends every request through
 * ImageUrlRequestTransformer. It downloads through OkHttp with the cache from
 * BackendUtils.getHttpCache, named picasso-cache, and logs failed loads.
 */
package io.dranotro.images

import android.content.Context
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.BackendUtils
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

fun Context.initPicasso() {
    // Picasso rejects a second singleton, so call this once, before any Picasso.get().
    Picasso.setSingletonInstance(
        Picasso.Builder(this.applicationContext)
            .requestTransformer(ImageUrlRequestTransformer)
            .downloader(
                OkHttp3Downloader(
                    OkHttpClient.Builder()
                        .cache(BackendUtils.getHttpCache(this, "picasso-cache"))
                        .build()
                )
            )
            .listener { _, uri, e ->
                L.e("Could not load image from $uri", e)
            }
            .build()
    )
}
