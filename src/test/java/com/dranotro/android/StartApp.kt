package com.dranotro.android

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (see README): starts DranotroApp and SplashActivity under Robolectric with the backend stand-in
 * running and the app pointed at it (HostedDranotroApp), lets the main looper run, follows the activity the app opens
 * as the system would, prints the texts of the first screen and saves a picture of it. It asserts nothing.
 * Not a test: surefire's default includes leave it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        shadowOf(activity).nextStartedActivityForResult?.let {
            activity = Robolectric.buildActivity(Class.forName(it.intent.component!!.className) as Class<Activity>, it.intent)
                .setup().get()
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        }
        val picture = File(System.getProperty("start.picture", "target/start-screen.png")).absoluteFile
        Screens.savePicture(activity, picture)
        println("Screen: ${activity.javaClass.name}")
        Screens.texts(activity).forEach { println("  $it") }
        println("Picture: $picture")
    }
}
