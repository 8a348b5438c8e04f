package io.dranotro.home

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Custom shapes used in the app.
 */
object DranotroShapes{
    private val dropDownClip = RoundedCornerShape(15.dp)
    /**
     * Cards round all four corners by 18dp.
     */
    val card = RoundedCornerShape(18.dp)
}
