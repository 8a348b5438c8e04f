/*
 * Builds the stores onboarding page, whose NextButton also asks for fine location access. Inside
 * the button slot, the composition context is unwrapped to its FragmentActivity. The lambda handed
 * to NextButton then checks ACCESS_FINE_LOCATION and requests it from that activity if it is not
 * granted.
 */
package io.dranotro.onboarding.pages

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

@ExperimentalFoundationApi
@Composable
fun StoresPage(pagerState: PagerState) {
    OnboardingPage(
        artwork = R.drawable.ic_onboarding_stores,
        title = R.string.onboarding_stores_title,
        description = R.string.onboarding_stores_description,
        button = {
            // Walk up the wrapper chain to the hosting activity
            var context: Context = LocalContext.current
            while (context !is FragmentActivity) {
                // Each pass strips one ContextWrapper layer. If the chain reaches a context that
                // is not a ContextWrapper before finding a FragmentActivity, requireNotNull throws
                // IllegalArgumentException.
                context = requireNotNull(context as? ContextWrapper).baseContext
            }
            val fragmentActivity = context
            NextButton(textId = R.string.onboarding_stores_button, pagerState = pagerState) {
                // When the permission is already granted, nothing is requested and no prompt
                // appears.
                if (ContextCompat.checkSelfPermission(
                        fragmentActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The user's answer comes back through the activity's
                    // onRequestPermissionsResult under request code 5, so any handler there must
                    // check for that code.
                    ActivityCompat.requestPermissions(
                        fragmentActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        5
                    )
                }
            }
        }
    )
}
