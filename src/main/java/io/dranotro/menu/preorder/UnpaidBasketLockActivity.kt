/*
 * Keeps a lock screen open for the preorder id in the launching intent and shows
 * PreorderHistoryFragment with the same extras. A coroutine started before the layout is set
 * collects the injected profile manager's flow of profiles. It finishes the activity when the
 * locked feature from getLockedFeatureOrNull(3) is missing or no longer lists that id. The check
 * runs again for every profile the flow emits, as long as lifecycleScope is active.
 */
package io.dranotro.menu.preorder

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.dranotro.android.databinding.ActivityUnpaidBasketLockBinding

import dagger.hilt.android.AndroidEntryPoint

import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.log.L

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UnpaidBasketLockActivity : Hilt_UnpaidBasketLockActivity() {

    @Inject lateinit var consumerProfileManager: ConsumerProfileManager

    lateinit var binding: ActivityUnpaidBasketLockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is 0 when the extra is missing, and that value is then looked up in the locked
        // feature's id list.
        val currentOrderIdFromIntent: Long = this.intent.getLongExtra("io.dranotro.PREORDER_ID", 0)

        // close the lock screen once the current order no longer locks preordering
        lifecycleScope.launch(Dispatchers.Main) {
            // filterNotNull skips null profiles, so only a real profile can close the screen.
            consumerProfileManager.current.filterNotNull().collect { cp ->
                val lockedFeature = cp.getLockedFeatureOrNull(3)
                L.i("Received ConsumerProfile in Lockscreen. Current Order: ${currentOrderIdFromIntent}. Open Preorders: ${lockedFeature?.PreorderIds}")
                if (lockedFeature != null) {
                    // A null id list counts as empty, so the activity finishes in that case too.
                    if (!lockedFeature.PreorderIds.orEmpty().contains(currentOrderIdFromIntent)) {
                        finish()
                    }
                } else {
                    finish()
                }
            }
        }

        binding = ActivityUnpaidBasketLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        openFragment(
            klass = PreorderHistoryFragment::class,
            addToBackStack = false,
        ) {
            // Copies every intent extra, including the preorder id, into the fragment's arguments.
            putAll(intent.extras)
        }
    }

}
