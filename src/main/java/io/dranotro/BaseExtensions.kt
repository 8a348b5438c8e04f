/*
 * Holds an app-wide event bus and a view extension that blinks a color over the view's background.
 * After the blink, it can call back on the main thread once polling sees the drawable has stopped.
 */
package io.dranotro

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

/**
 * ThreadEnforcer.ANY lets events be posted and handlers registered from any thread, not only the
 * main thread.
 */
val bus = Bus(ThreadEnforcer.ANY)

fun View.startBlinkAnimation(color: Int, onAnimationEnd: (() -> Unit)? = null) {
    val transparent = ColorDrawable(0x00000000)
    val colored = ColorDrawable(color)

    // Frames total 3000 ms: three 500 ms colored frames alternating with transparent ones, padded
    // by 250 ms transparent frames at each end.
    val animationDrawable = AnimationDrawable()
    animationDrawable.addFrame(transparent, 250)
    animationDrawable.addFrame(colored, 500)
    animationDrawable.addFrame(transparent, 500)
    animationDrawable.addFrame(colored, 500)
    animationDrawable.addFrame(transparent, 500)
    animationDrawable.addFrame(colored, 500)
    animationDrawable.addFrame(transparent, 250)
    // One-shot stops on the final transparent frame, so isRunning turns false and the polling loop
    // below can end.
    animationDrawable.isOneShot = true

    background = animationDrawable
    animationDrawable.start()

    // Without a lifecycle owner the poll runs in GlobalScope, so it is not cancelled along with
    // the view.
    if (onAnimationEnd != null) {
        // Poll until the one-shot animation has finished, then notify on the main thread
        (findViewTreeLifecycleOwner()?.lifecycleScope ?: GlobalScope).launch(Dispatchers.IO) {
            while (animationDrawable.isRunning) {
                // Checked once a second, so the callback may fire up to about a second after the
                // animation has ended.
                delay(1.seconds)
            }

            withContext(Dispatchers.Main) {
                onAnimationEnd()
            }
        }
    }
}
