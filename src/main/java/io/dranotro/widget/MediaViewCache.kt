/*
 * Sets up one shared progressive media source factory for all MediaView players. It reads through
 * a SimpleCache in the app cache directory, whose size is capped by a least-recently-used evictor.
 * init must run once before any video loads, and later calls return at once because of isSetUp.
 */
package io.dranotro.widget

import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import java.io.File

object MediaViewCache {
    internal lateinit var exoPlayerMediaSource: ProgressiveMediaSource.Factory
    private lateinit var exoPlayerCache: SimpleCache
    private lateinit var exoPlayerCacheFactory: CacheDataSource.Factory
    private var isSetUp = false

    /**
     * Free space on the data partition, read once when the object is first touched.
     */
    private val stats = StatFs(Environment.getDataDirectory().path)
    /**
     * Free bytes equal free blocks times block size. Example: 2,000,000 blocks of 4096 bytes give
     * about 8.2 GB, so the 1 GiB cap applies.
     */
    private val availableSpace = stats.availableBlocksLong *  stats.blockSizeLong
    // at most 1 GiB
    private val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(minOf(availableSpace, 1073741824L))

    internal fun init(context: Context) {
        if (isSetUp) return
        isSetUp = true
        val exoPlayerCacheDir = File(context.cacheDir, "media")
        val databaseProvider = StandaloneDatabaseProvider(context)
        exoPlayerCache = SimpleCache(exoPlayerCacheDir, leastRecentlyUsedCacheEvictor, databaseProvider)
        exoPlayerCacheFactory = CacheDataSource.Factory().apply {
            setCache(exoPlayerCache)
            setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(
                    context,
                    DefaultHttpDataSource.Factory()
                )
            )
            // If the cache fails, reads go straight to the upstream source instead of failing.
            setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        // Media from these sources reads through the cache first, and cache misses go to local or
        // HTTP sources.
        exoPlayerMediaSource = ProgressiveMediaSource.Factory(exoPlayerCacheFactory)
    }
}
