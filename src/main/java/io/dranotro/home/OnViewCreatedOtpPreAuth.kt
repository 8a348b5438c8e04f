/*
 * Delegates the fragment's view-created OTP pre-auth step to handleOtpPreAuth.
 */
package io.dranotro.home

internal suspend fun BaseHomeFragment.onViewCreatedOtpPreAuth() {
    handleOtpPreAuth()
}
