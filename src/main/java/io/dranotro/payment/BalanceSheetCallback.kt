/*
 * Sheet callback for the charge flow. A close without success cancels the shared subscription and
 * resumes false, while success does nothing and leaves the balance callback to resume.
 */
package io.dranotro.payment

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class BalanceSheetCallback(private val job: Ref.ObjectRef<Job?>, private val continuation: Continuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess == false) {
            job.element?.cancel()
            job.element = null

            continuation.resume(false)
        }
    }
}
