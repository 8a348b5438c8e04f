/*
 * Holds shared helpers for screens and data: fragment navigation, the shared event bus, input
 * validation, number, distance and euro formatting, offer badge text built from a cursor row, and
 * permission and empty-list handling. The two formatters are single instances shared by every
 * caller. Navigation either swaps the fragment in place or hands the class name back to the
 * calling activity as its result.
 */
package com.dranotro.android.utils

import io.dranotro.common.getPreferences
import io.dranotro.hideKeyboard
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.ConnectivityManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.R
import com.dranotro.android.SplashActivity
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.informations.LocationFragment
import com.squareup.otto.Bus
import io.dranotro.common.openFragment
import io.dranotro.common.toFormattedDistanceFromKm
import io.dranotro.menu.preorder.UnpaidBasketLockActivity
import okio.ByteString.Companion.encodeUtf8
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object Utils {
    /**
     * Shared bus instance, handed out by getBus so all callers post to and subscribe on the same
     * bus.
     */
    private val bus: Bus = io.dranotro.bus
    /**
     * At most two fraction digits and no trailing zeros, so 3.456 gives "3.46" and 2.0 gives "2".
     * Separators follow the default locale.
     */
    private val sDecimalFormatter = DecimalFormat("#.##")
    /**
     * Always German grouping with a euro sign, whatever the device locale, so 5.0 formats with a
     * comma, as in "5,00 €".
     */
    private val sCurrencyFormatter = NumberFormat.getCurrencyInstance(Locale.GERMANY).apply {
        currency = Currency.getInstance("EUR")
    }

    @JvmStatic
    fun openFragment(activity: FragmentActivity, clazzName: String, bundle: Bundle?, addToBackStack: Boolean){
        hideKeyboard(activity.currentFocus)
        // Only these two activities host the R.id.fragment container and swap the fragment in
        // place. The fragment is built from its class name through the fragment factory, with the
        // bundle as its arguments.
        if(activity is SplashActivity || activity is UnpaidBasketLockActivity) {
            with(activity as AppCompatActivity) {
                supportFragmentManager.commit {
                    replace(R.id.fragment, supportFragmentManager.fragmentFactory.instantiate(classLoader, clazzName).apply {
                        arguments = bundle
                    })
                    if(addToBackStack) addToBackStack(null)
                }
            }
        } else {
            // Any other activity closes with RESULT_OK. The class name and the bundle's extras go
            // flat into the result intent, and the activity that receives the result must open the
            // fragment itself.
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("com.dranotro.android.START_FRAGMENT", clazzName)
                if(bundle != null) {
                    putExtras(bundle)
                }
            })
            activity.finish()
        }
    }

    @JvmStatic
    fun Array<Any>.toStringArray(): Array<String> = map { it.toString() }.toTypedArray()

    @JvmStatic
    fun shouldUploadPhotos(context: Context): Boolean {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // Upload is allowed when the mobile-upload preference is on (the default is true) or the
        // active network is unmetered. With the preference off and no ConnectivityManager, the
        // result is false.
        return context.getPreferences("preferences").getBoolean("com.dranotro.android.UPLOAD_WITH_MOBILE", true) || (connectivityManager != null && !ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager))
    }


    @JvmStatic
    fun getBus(): Bus {
        return bus
    }

    @JvmStatic
    fun isValidEMailAddress(target: CharSequence?): Boolean {
        return (target != null && Patterns.EMAIL_ADDRESS.toRegex().matches(target))

    }

    @JvmStatic
    fun isValidPhoneNumber(number: String): Boolean {
        // The length check runs first, so a seven-character string such as "1234567" is rejected
        // even if the pattern would match it.
        return (number.length >= 8 && Patterns.PHONE.toRegex().matches(number))
    }

    @JvmStatic
    fun formatPartialDistance(distance: Double): String {
        // The stored distance is first converted to kilometres and then narrowed to Float for the
        // shared km formatter.
        val kmFormatted = DatabaseHelper.convertPartialDistanceToKm(distance).toFloat()
        return formatDistance(kmFormatted)
    }

    @JvmStatic
    fun formatDistance(distance: Float): String {
        return distance.toFormattedDistanceFromKm()
    }

    @JvmStatic
    fun formatDecimal(double: Double): String {
        return sDecimalFormatter.format(double)
    }

    @JvmStatic
    fun formatCurrency(double: Double): String {
        return sCurrencyFormatter.format(double)
    }

    @JvmStatic
    fun String.md5(): String {
        // Hashes the UTF-8 bytes and returns the digest as 32 lowercase hex characters.
        return encodeUtf8().md5().hex()
    }

    @JvmStatic
    fun setOneShotGlobalLayoutListener(view: View, runnable: Runnable) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener before running means the runnable runs only once, on the
                // next layout pass, even if it triggers another layout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                runnable.run()
            }
        })
    }

    @JvmStatic
    fun getOfferCircleText(context: Context, cursor: Cursor): Pair<String, String> {
        val circleTextBig = cursor.getString(cursor.getColumnIndexOrThrow("o_circle_text_big"))
        val circleTextSmall = cursor.getString(cursor.getColumnIndexOrThrow("o_circle_text_small"))
        // Custom badge text wins if either part is non-empty, and both parts are returned as read,
        // so one may be empty or null.
        return if (circleTextBig.isNullOrEmpty().not() || circleTextSmall.isNullOrEmpty().not()) {
            circleTextBig to circleTextSmall
        } else if (cursor.getInt(cursor.getColumnIndexOrThrow("o_type")) == 0) {
            // Special type 1 shows the premium pass rebate
            if (cursor.getInt(cursor.getColumnIndexOrThrow("o_special_type")) == 1) {
                // The rebate is truncated, not rounded: 12.9 shows as 12.
                context.getString(R.string.percent_d, (cursor.getFloat(cursor.getColumnIndexOrThrow("b_rebate_in_percent")).toInt())) to context.getString(R.string.circle_premium_pass)
            } else {
                "+1" to context.resources.getQuantityString(R.plurals.circle_points, 1)
            }
        } else {
            // When o_type is not 0, the badge shows the reward size. A percent reward is truncated
            // to an int, and any other reward is formatted as euros.
            val height = cursor.getDouble(cursor.getColumnIndexOrThrow("c_reward_height"))
            val isPercent = cursor.getInt(cursor.getColumnIndexOrThrow("c_is_percent_reward")) > 0
            return if (isPercent) context.getString(R.string.percent_d, height.toInt()) to context.getString(R.string.circle_percent) else formatCurrency(height) to context.getString(R.string.circle_discount)

        }
    }

    @JvmStatic
    fun equals(s1: String?, s2: String?) = (s1 ?: "") == (s2 ?: "")

    @JvmStatic
    fun contains(array: LongArray?, element: Long): Boolean {
        // A null array contains nothing.
        return array?.contains(element) ?: false
    }

    @JvmStatic
    fun isGranted(permissions: Array<String>, grantResults: IntArray): Boolean {
        // Only the first permission and result are checked. With empty arrays, the name falls back
        // to "N/A" and the result to -1, which counts as not granted.
        val name = permissions.getOrElse(0) { "N/A" }
        val granted = grantResults.getOrElse(0) { -1 } == PackageManager.PERMISSION_GRANTED
        if (granted) io.dranotro.log.L.d("$name: Granted") else io.dranotro.log.L.d("$name: Revoked")
        return granted
    }

    @JvmStatic
    fun updateEmpty(recyclerView: RecyclerView, emptyView: View) {
        // A RecyclerView with no adapter counts as empty.
        if ((recyclerView.adapter?.itemCount ?: 0) == 0) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    @JvmStatic
    fun requestLocationPermission(fragment: Fragment) {
        io.dranotro.log.L.w("Location permission is not granted. Requesting permission")
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // When no rationale is needed, the permission is requested at once. The result goes to the
        // fragment's permission callback with request code 5.
        if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            fragment.requestPermissions(permissions, 5)
            return
        }
        // The dialog cannot be dismissed. OK makes the same request, and Cancel opens
        // LocationFragment instead.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.location)
            .setMessage(R.string.request_permission_location)
            .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> fragment.requestPermissions(permissions, 5) }
            .setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int -> fragment.requireActivity().openFragment(LocationFragment::class) }
            .setCancelable(false)
            .show()
    }
}
