package com.dranotro.android

import androidx.lifecycle.ViewModelProvider
import io.dranotro.home.BaseHomeFragment
import io.dranotro.home.components.HomeNewsViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Hilt, joined by hand: the entry points started through the real DranotroApp get their members and view models. */
@RunWith(RobolectricTestRunner::class)
class InjectionTest {
    @Test
    fun entryPointsShareTheSingletonsAndHomeViewModelsComeFromTheHiltFactory() {
        AppRun.onboarded()
        val activity = AppRun.start()
        val home = AppRun.currentFragment(activity) as BaseHomeFragment

        assertNotNull(activity.contentRepository)
        assertSame(activity.consumerProfileManager, home.consumerProfileManager)
        assertNotNull(ViewModelProvider(home)[HomeNewsViewModel::class.java])
    }
}
