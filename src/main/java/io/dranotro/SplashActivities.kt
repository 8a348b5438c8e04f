/*
 * Splash-screen extension that opens the imprint legal page by calling LegalManager on the IO
 * dispatcher in the activity's lifecycle scope, so the work is cancelled when the activity is
 * destroyed.
 */
@file:JvmName("SplashActivities")

package io.dranotro

import androidx.lifecycle.lifecycleScope
import com.dranotro.android.SplashActivity
import io.dranotro.info.LegalManager
import io.dranotro.repositories.ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun SplashActivity.openImprint(contentRepository: ContentRepository) {
    lifecycleScope.launch(Dispatchers.IO) {
        LegalManager.openActivity(
            this@openImprint,
            contentRepository,
            LegalManager.LegalType.IMPRINT
        )
    }
}
