/*
 * Shows one Media item either as a cropped image or as a muted, looping video, sized by
 * RatioHelper. loadMedia switches on the item's Type and shows or hides the image view and the
 * PlayerView. For video it reuses the PlayerView's ExoPlayer if there is one, or builds one, and
 * feeds it a source from MediaViewCache. Window focus changes pause playback and later resume it
 * through wasPlaying. Detaching releases the player, and onPlay fires each time the player becomes
 * ready while set to play.
 */
package io.dranotro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.squareup.picasso.Transformation
import io.dranotro.common.clearUrl
import io.dranotro.common.loadCroppedUrl
import io.dranotro.model.content.Media
import io.dranotro.widget.mediaview.databinding.ViewMediaBinding
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MediaView(context: Context, private val attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding: ViewMediaBinding = ViewMediaBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Replaced by setRatio. The new ratio applies at the next measure pass and to the image URL of
     * the next loadMedia.
     */
    private var ratioHelper = RatioHelper(context, attrs)
    private var media: Media? = null
    /**
     * Records whether playback was running or about to start when window focus was lost, so
     * regaining focus resumes only in that case.
     */
    private var wasPlaying = false
    
    /**
     * Reassigned on every loadMedia call, even when the media is unchanged and the reload is
     * skipped. The player listener reads this field when an event arrives, so it always calls the
     * latest callback.
     */
    internal var onPlay: (() -> Unit)? = null

    init {
        // Tapping the video surface toggles play and pause. loadMedia makes the surface clickable
        // only when the built-in controller is off, and clearMedia makes it unclickable.
        binding.video.videoSurfaceView?.setOnClickListener { 
            if (binding.video.player?.isPlaying == true) {
                binding.video.player?.pause()
            } else {
                binding.video.player?.play()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops and releases the player on detach. A later video load builds a new one.
        clearMedia(binding.video)
        // Releasing and nulling the player means the next video load finds no player and builds a
        // new one.
        binding.video.player?.release()
        binding.video.player = null
        // Resetting media stops the equality check in loadMedia from skipping a reload of the same
        // item after the view is attached again.
        media = null
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!hasWindowFocus) {
            // playWhenReady is read rather than isPlaying, so a video that was asked to play but
            // was still buffering also resumes.
            wasPlaying = binding.video.player?.playWhenReady == true
            binding.video.player?.pause()
        } else if (wasPlaying) {
            binding.video.player?.play()
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // RatioHelper works out the measure specs and hands them to the superclass through the
        // lambda.
        ratioHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec) { width, height ->
            super.onMeasure(width, height)
        }
    }

    fun setRatio(ratio: RatioHelper.Ratio) {
        ratioHelper = RatioHelper(context, attrs, ratio)
    }
    
    fun loadMedia(media: Media?, placeholder: Int = android.R.color.transparent, vararg transformations: Transformation, useController: Boolean = false, onPlay: (() -> Unit)? = null) {
        this.onPlay = onPlay
        // Equal media, including null after null, returns early, so the player and the image load
        // are not restarted.
        if (this.media == media) return
        this.media = media
        
        // Type 0 shows the image and Type 1 shows the video. Any other Type, or null media, hides
        // both views and stops playback.
        when (media?.Type) {
            // image
            0 -> {
                binding.image.visibility = View.VISIBLE
                binding.image.loadCroppedUrl(ratioHelper.getUrl(media), placeholder, null, *transformations)
                binding.video.visibility = View.GONE
                // The player is stopped, not released, so a later video load can reuse it.
                clearMedia(binding.video)
            }
            // video
            1 -> {
                binding.image.visibility = View.GONE
                binding.image.clearUrl()
                binding.video.visibility = View.VISIBLE
                loadMedia(binding.video, media, useController)
            }
            else -> {
                binding.image.visibility = View.GONE
                binding.image.clearUrl()
                binding.video.visibility = View.GONE
                clearMedia(binding.video)
            }
        }
    }
    
    fun pauseVideo() {
        binding.video.player?.pause()
    }

    private fun loadMedia(view: PlayerView, media: Media, useController: Boolean) {
        // Uses the shared cache-backed factory, so MediaViewCache.init must have run before any
        // video loads.
        val mediaSource = MediaViewCache.exoPlayerMediaSource.createMediaSource(MediaItem.fromUri(media.Url))
        // An existing player is stopped and reused, so its listener and its mute and loop settings
        // are set up only once, in the builder branch.
        val player = view.player?.let {
            it.stop()
            it as ExoPlayer
        } ?: ExoPlayer.Builder(view.context).build().apply {
            volume = 0f
            repeatMode = Player.REPEAT_MODE_ALL
            addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    callBackIfReady()
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    callBackIfReady()
                }

                // Both events lead here, so onPlay fires as soon as the player is in STATE_READY
                // and playWhenReady is true. Example: playWhenReady is already true and the state
                // changes from BUFFERING to READY.
                private fun callBackIfReady() {
                    val player = this@apply
                    if (player.playbackState == Player.STATE_READY && player.playWhenReady) {
                        onPlay?.invoke()
                    }
                }
            })
            view.player = this
        }

        // The second argument is the start position in milliseconds, so playback starts 1000 ms
        // into the clip.
        player.setMediaSource(mediaSource, STARTUP_DELAY_SECONDS.inWholeMilliseconds)
        view.videoSurfaceView?.isClickable = !useController
        view.setUseController(useController)
        player.playWhenReady = media.Autoplay
        // Set from the player before prepare, so a focus change right after loading has a known
        // value to compare against.
        wasPlaying = player.isPlaying
        player.prepare()
    }

    private fun clearMedia(view: PlayerView) {
        view.videoSurfaceView?.isClickable = false
        view.player?.stop()
    }
    
    private companion object {
        private val STARTUP_DELAY_SECONDS = 1.toDuration(DurationUnit.SECONDS)
    }
}
