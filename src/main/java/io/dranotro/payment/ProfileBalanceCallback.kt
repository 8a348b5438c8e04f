/*
 * Resumes the balance read with the first non-null profile's balance, which may itself be null.
 * Null profiles are skipped, so the caller keeps waiting.
 */
package io.dranotro.payment

import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.profile.ConsumerProfile
import io.dranotro.model.profile.ConsumerProfiles
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ProfileBalanceCallback(private val continuation: Continuation<LocalizablePrice?>): (ConsumerProfile?) -> Unit {
    override fun invoke(profile: ConsumerProfile?) {
        if (profile == null) {
            return
        }

        continuation.resume(ConsumerProfiles.getBalance(profile))
    }
}
