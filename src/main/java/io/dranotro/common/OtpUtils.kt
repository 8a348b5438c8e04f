@file:JvmName("OtpUtils")

package io.dranotro.common

import android.content.Context
import com.dranotro.android.utils.L
import io.dranotro.api.Backend
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import java.util.Locale
import kotlin.math.pow

/**
 * Returns null if the token or secret is missing, or if the OTP fails. With prefix "A", otp
 * "012345" and token "T", the result is "A06012345TQP".
 */
fun Context.getOtp(duration: OtpDuration): String? {
    val b: Backend = this.backend
    val profileToken = b.profileToken
    val profileSecret = b.profileSecret
    val progress: String
    if (profileToken != null && profileSecret != null) {
        val TIME_STEP_SIZE = duration.duration.inWholeMilliseconds
        // The counter is the number of whole steps elapsed. For example, 90_000 ms with a 30_000
        // ms step gives 3.
        val otp = getOtp(profileSecret, System.currentTimeMillis() / TIME_STEP_SIZE) ?: return null
        progress = String.format(Locale.ENGLISH, "%s%02d%s%s%s", duration.prefix, 6, otp, profileToken, "QP")
    } else {
        return null
    }
    return progress
}

/**
 * @param profileSecret the profile's token secret
 * @param time should be cached and on the same timestep 'chunk', or else the OTP will change while
 * processing
 */
fun getOtp(profileSecret: String, time: Long): String? {
    return try {
        val data = profileSecret.encodeUtf8()
        // HMAC-SHA1 keyed with the UTF-8 secret, computed over the counter as 8 big-endian bytes.
        val m = Buffer().writeLong(time).hmacSha1(data)
        val buff = Buffer().write(m)
        // Dynamic truncation: the low nibble of the last byte selects the 4-byte window
        val offset: Int = buff[buff.size - 1].toInt() and 0xf
        buff.skip(offset.toLong())
        ((buff.readInt() and 0x7fffffff) % 10.0.pow(6.0).toInt()).toString().padStart(6, '0')
    } catch (e: Exception) {
        L.e("Could not create OTP", e)
        return null
    }
}
