/*
 * Subscription callback for the charge flow. It resumes with true once a delivered profile shows a
 * balance different from the one before charging, then cancels and clears the shared job.
 */
package io.dranotro.payment

import io.dranotro.log.L
import io.dranotro.model.profile.ConsumerProfile
import io.dranotro.model.profile.ConsumerProfiles
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class BalanceChangeCallback(private val currentBalance: Long, private val job: Ref.ObjectRef<Job?>, private val continuation: Continuation<Boolean>) : (ConsumerProfile?) -> Unit {
    override fun invoke(profile: ConsumerProfile?) {
        if (profile == null)
            return
        val balance = ConsumerProfiles.getBalance(profile)
        // With currentBalance 500, a balance of 500 is logged and ignored, while 700 resumes. A
        // null balance never equals a number, so it also resumes.
        if (balance?.Amount == currentBalance) {
            L.e("Balance unchanged while ConsumerProfile was updated")
            return
        } else {
            L.d("Balance changed to ${balance?.format()}")
        }

        job.element?.cancel()
        job.element = null

        continuation.resume(true)
    }
}
