/*
 * Asks for the POST_NOTIFICATIONS runtime permission on Android 13 and later, first showing an
 * explanation dialog when the system says a rationale is due. The result comes back through the
 * activity's permission callback with request code 14. On those versions a preference flag records
 * that a request was attempted. requestPermissionIfOnboarded reads that flag, so it asks only
 * after onboarding and only while the flag is unset.
 */
package io.dranotro.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dranotro.android.R

object Notifications {

    @JvmStatic
    fun requestPermission(activity: Activity) {
        requestPermission(activity, null)
    }

    @JvmStatic
    fun requestPermission(activity: Activity, failure: OnFailure?) {
        // Below API 33 notifications need no runtime grant, so only the callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The system reports a rationale as due only after an earlier denial.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.notification)
                        .setMessage(R.string.request_permission_notifications)
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            internalRequestPermission(activity)
                        }
                        .setCancelable(false)
                        .show()
                } else {
                    internalRequestPermission(activity)
                }
            } else {
                // This branch is reached when the permission is already granted.
                failure?.let { it.block() }
            }

            // The flag is written on every API 33+ call, whatever the outcome, which stops
            // requestPermissionIfOnboarded from asking again.
            val e = activity.getPreferences("preferences").edit()
            e.putBoolean("io.dranotro.notifications.PERMISSION_REQUESTED", true)
            e.apply()
        } else {
            failure?.let { it.block() }
        }
    }

    private fun internalRequestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            /*requestCode*/14
        )
    }

    fun requestPermissionIfOnboarded(activity: Activity) {
        val preferences = activity.getPreferences("preferences")
        if (!preferences.getBoolean("com.dranotro.android.ONBOARDED", false)) return

        if (!preferences.getBoolean("io.dranotro.notifications.PERMISSION_REQUESTED", false)) {
            requestPermission(activity)
        }
    }

    /**
     * Declared as a fun interface so that Java and Kotlin lambdas can be passed.
     */
    fun interface OnFailure {
        fun block()
    }
}
