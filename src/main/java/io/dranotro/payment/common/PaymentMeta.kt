/*
 * Parcelable holder for a balance in cents, passable through intents.
 */
package io.dranotro.payment.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMeta(private val balanceInCents: Long) : Parcelable
