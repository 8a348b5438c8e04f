package io.dranotro.common

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * How long one OTP stays valid, and the prefix that tells the reader which step size to check.
 * Short is for codes shown on screen or sent over NFC, Normal for the home-screen widget, which
 * is redrawn far less often.
 */
enum class OtpDuration(val duration: Duration, val prefix: String) {
    Short(30.seconds, "A"),
    Normal(30.minutes, "B")
}
