package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

/** Configuration json for a preorder for menu item of type CutleryFixedPriceItem */
@IgnoreExtraProperties
data class PreorderContext(
        /** Preorder question object type */
        @get:PropertyName("Type") val Type: Int = 0,
        /** Json of preorder structure */
        @get:PropertyName("InputJson") val InputJson: String = "",
        /** Json of preorder text, if the menu item is a preorder answer */
        @get:PropertyName("OutputJson") val OutputJson: String? = null)
