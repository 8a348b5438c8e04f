package com.dranotro.android

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.Fragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import io.dranotro.backendstandin.BackendStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Shared steps of the job tests: the program started from SplashActivity, the way a person gets to a screen. */
object AppRun {
    val context: Context get() = RuntimeEnvironment.getApplication()
    val backend: BackendStandIn get() = BackendStandIn.shared

    /** The app's global preferences ("<package>_preferences"). */
    val preferences get() = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /** Marks the onboarding as done, as finishing it does, so the program starts on its start fragment. */
    fun onboarded() = preferences.edit().putBoolean("com.dranotro.android.ONBOARDED", true).commit()

    /** Starts the onboarded app and opens the drawer's item [drawerItem] (R.id.drawer_item_...). */
    fun startAt(drawerItem: Int): SplashActivity {
        onboarded()
        val app = start()
        app.findViewById<View>(drawerItem)!!.performClick()
        idle()
        return app
    }

    /**
     * On the login screen's register side that [activity] shows, registers [email] with [password] by e-mail, confirms
     * the dialog and lets the registration run.
     */
    fun register(activity: Activity, email: String, password: String = "secret123") {
        activity.findViewById<EditText>(R.id.account_register_username)!!.setText(email)
        activity.findViewById<EditText>(R.id.account_register_password)!!.setText(password)
        activity.findViewById<View>(R.id.account_register_email)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Starts SplashActivity (with [intent] if given) and lets the main looper and background work run. */
    fun start(intent: Intent? = null): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Runs the main looper for [seconds] of simulated time, so posted work, listeners and delays complete, and then
     * until the WorkManager work that is due (the syncs the app enqueued through io.dranotro.worker.Worker) has run and
     * no loading dialog (the app's background tasks, R.layout.dialog_progress) shows, as a person waits for both.
     */
    fun idle(seconds: Long = 3) {
        repeat(4) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
            layoutCompose()
        }
        val deadline = System.currentTimeMillis() + 20_000
        while ((workDue() || loading()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        ShadowLooper.idleMainLooper()
        layoutCompose()
    }

    /**
     * Lays out the Compose content of every window. Compose lays out what changed when the window is drawn, which a
     * device does every frame and Robolectric never does.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun layoutCompose() {
        fun walk(view: View) {
            if (view is RootForTest) view.measureAndLayoutForTest()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.forEach { name -> windows.getRootView(name)?.let(::walk) }
        ShadowLooper.idleMainLooper()
    }

    /** Whether work is running, waiting for other work, or enqueued once and due now (periodic and later work aren't). */
    private fun workDue(): Boolean = WorkManager.getInstance(context)
        .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED, WorkInfo.State.ENQUEUED)).get()
        .any { it.state != WorkInfo.State.ENQUEUED || it.periodicityInfo == null && it.nextScheduleTimeMillis <= System.currentTimeMillis() }

    private fun loading(): Boolean = ShadowDialog.getShownDialogs()
        .any { it.isShowing && context.getString(R.string.loading) in Screens.texts(it.window!!.decorView) }

    /** The fragment shown in SplashActivity's content frame. */
    fun currentFragment(activity: SplashActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment)

    /** Starts the activity that [from] started, as the system would, and returns it. */
    fun followStartedActivity(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("no activity was started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }
}
