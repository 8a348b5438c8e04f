package io.dranotro.onboarding

import io.dranotro.common.backend
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.pager.rememberPagerState
import com.dranotro.android.Setup
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.account.CardScannerFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.theme.DranotroTheme
import javax.inject.Inject

/**
 * Onboarding Activity created as a sequence of ui screens defined in [Setup.getOnboardingScreens].
 * When that sequence reaches the end different actions will be performed.
 * In any case the result of the last screen will be transferred to any call fragment.
 */
@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {

    @Inject lateinit var consumerProfileManager: ConsumerProfileManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val screens = Setup.getOnboardingScreens(this)
            val pagerState = rememberPagerState(pageCount = { screens.size })
            DranotroTheme {
                OnboardingScreen(screens, pagerState)
            }
        }
    }

    fun startCardScannerFlow() {
        val intent = Intent()
        // Logged-in users open the scanner directly. Otherwise login starts first, and the scanner
        // is passed as NEXT_FRAGMENT to follow it.
        if (this.backend.isLoggedIn) {
            intent.putExtra("com.dranotro.android.START_FRAGMENT", CardScannerFragment::class.java.name)
        } else {
            intent.putExtra("com.dranotro.android.NEXT_FRAGMENT", CardScannerFragment::class.java.name)
            intent.putExtra("com.dranotro.android.START_FRAGMENT", Setup.LOGIN_FRAGMENT.name)
        }
        // The result must be set before finish() to reach the caller.
        setResult(RESULT_OK, intent)
        finish()
    }

    fun startLoginFlow(isSignUp: Boolean) {
        val intent = Intent()
        // When already logged in, the intent carries no extras, so the caller only sees RESULT_OK.
        if (!this.backend.isLoggedIn) {
            intent.putExtra("com.dranotro.android.START_FRAGMENT", Setup.LOGIN_FRAGMENT.name)
            // Passes isSignUp along with the login fragment.
            intent.putExtra("com.dranotro.android.DIRECT_LOGIN", isSignUp)
        }
        setResult(RESULT_OK, intent)
        finish()
    }
}
