package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import io.dranotro.model.menu.LocalizablePrice

/** Description of an additional cost */
@IgnoreExtraProperties
data class AdditionalCost(
        /** Cost id */
        @get:PropertyName("Id") val Id: Long = 0,
        /** Cost name */
        @get:PropertyName("Name") val Name: String? = null,
        /** Value */
        @get:PropertyName("Value") val Value: LocalizablePrice? = null)
