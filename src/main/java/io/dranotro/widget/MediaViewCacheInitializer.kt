/*
 * A startup Initializer with no dependencies whose create runs MediaViewCache.init and returns the
 * object.
 */
package io.dranotro.widget

import android.content.Context
import androidx.startup.Initializer

@Suppress("unused")
class MediaViewCacheInitializer : Initializer<MediaViewCache> {
    override fun create(context: Context): MediaViewCache = MediaViewCache.apply { MediaViewCache.init(context) }
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()
}
