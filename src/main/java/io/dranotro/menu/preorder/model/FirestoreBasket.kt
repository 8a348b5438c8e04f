/*
 * Maps a Firestore basket document onto a Kotlin data class that the Firestore SDK can read and
 * write. Each getter carries an explicit property name, so the stored field names match the
 * capitalized Kotlin names exactly. On read, the document's own reference is injected into
 * document. On write, the two server-timestamp fields, when null, are filled with the server's
 * time. The nested annotation holds the set of State values that the rest of the program compares
 * against.
 */
package io.dranotro.menu.preorder.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import io.dranotro.model.menu.PreorderOptions
import io.dranotro.model.menu.preorder.AdditionalCost
import io.dranotro.model.menu.preorder.PreorderContext
import io.dranotro.model.menu.preorder.PreorderProduct
import io.dranotro.model.menu.preorder.ReusablePackagingType
import io.dranotro.model.menu.preorder.Vat
import io.dranotro.model.payment.PaymentOption
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor, which
 * Firestore's object mapping needs. A field missing from the stored document keeps its default, so
 * an absent DeliveryOptionId reads as -1, not null. Stored fields with no matching property are
 * skipped on read.
 */
@IgnoreExtraProperties
data class FirestoreBasket(
    @DocumentId
    val document: DocumentReference? = null,

    @get:PropertyName("BasketId")
    val BasketId: String = "",

    @get:PropertyName("PreorderId")
    val PreorderId: Long? = null,

    @get:PropertyName("State")
    val State: Int = 0,

    @get:PropertyName("ConsumerProfileId")
    val ConsumerProfileId: Long? = null,

    @get:PropertyName("MenuId")
    val MenuId: Long = 0L,

    @get:PropertyName("StoreId")
    val StoreId: Long = 0L,

    @get:ServerTimestamp
    @get:PropertyName("CreationDate")
    val CreationDate: Timestamp? = null,

    @get:ServerTimestamp
    @get:PropertyName("LastModified")
    val LastModified: Timestamp? = null,

    @get:PropertyName("LastEvaluation")
    val LastEvaluation: Timestamp? = null,

    @get:PropertyName("MenuType")
    val MenuType: Int = 0,

    @get:PropertyName("TimeZoneId")
    val TimeZoneId: String = "Europe/Berlin",

    @get:PropertyName("LanguageCode")
    val LanguageCode: String = "en-US",

    @get:PropertyName("HasStock")
    val HasStock: Boolean = false,

    @get:PropertyName("PreorderOptions")
    val PreorderOptions: PreorderOptions? = null,

    @get:PropertyName("Products")
    val Products: List<PreorderProduct> = emptyList(),

    @get:PropertyName("Dates")
    val Dates: List<Timestamp>? = null,

    @get:PropertyName("DeliveryOptionId")
    val DeliveryOptionId: Long? = -1L,

    @get:PropertyName("DeliveryLocationId")
    val DeliveryLocationId: Long? = -1L,

    @get:PropertyName("Slot")
    val Slot: Timestamp? = null,

    @get:PropertyName("PaymentOptions")
    val PaymentOptions: List<PaymentOption>? = null,

    @get:PropertyName("PreorderContexts")
    val PreorderContexts: List<PreorderContext>? = null,

    @get:PropertyName("Vats")
    val Vats: List<Vat>? = null,

    @get:PropertyName("AdditionalCosts")
    val AdditionalCosts: List<AdditionalCost>? = null,

    @get:PropertyName("ReusablePackagingTypes")
    val ReusablePackagingTypes: List<ReusablePackagingType>? = null,

    @get:PropertyName("ReusablePackagingSystemId")
    val ReusablePackagingSystemId: Long? = null,

    @get:PropertyName("IsClientInterestAccount")
    val IsClientInterestAccount: Boolean = false,

    @get:PropertyName("VatType")
    val VatType: Long? = -1L
) {
    // With SOURCE retention the annotation is dropped after compilation and cannot be found by
    // reflection at runtime, but the constants in its companion object are still compiled and
    // usable.
    @Retention(AnnotationRetention.SOURCE)
    annotation class States{
        /**
         * Callers check membership against State: a basket with State 2 is in the set, while the
         * default State of 0 is not.
         */
        companion object {
            // basket states that count as closed
            val CLOSE_STATES = setOf(1, 2)
        }
    }
}
