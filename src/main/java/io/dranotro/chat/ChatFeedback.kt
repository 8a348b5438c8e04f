/*
 * Draws one product feedback card: the product name, then a five-star rating bar if a rating is
 * set, then the comment in quotes if one is set. The private RatingBar is used only by the card.
 */
package io.dranotro.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import io.dranotro.chat.model.Feedback

@Composable
fun ChatFeedback(feedback: Feedback,
                 modifier: Modifier = Modifier) {
    // The first vertical padding sits outside the clip and background, so it spaces cards apart.
    // The last padding sits inside the rounded onPrimary box, around the text.
    Column(modifier = modifier
        .padding(vertical = 8.dp)
        .clip(RoundedCornerShape(8.dp))
        .background(MaterialTheme.colors.onPrimary)
        .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(text = feedback.Product)
        // A null rating leaves out the whole bar rather than drawing five empty stars.
        feedback.Rating?.let { RatingBar(rating = it) }
        feedback.Comment?.let { Text(text = "\"$it\"") }
    }
}

@Composable
private fun RatingBar(rating: Int) {
    Row(horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // A star is filled when its index is at most the rating. Rating 3 fills indices 0 to 3,
        // giving four filled stars. Rating 0 fills one, 4 or more fills all five, and a negative
        // rating fills none.
        repeat(5) { index ->
            val icon = if (index <= rating) Icons.Outlined.Star else Icons.Outlined.StarOutline
            Icon(imageVector = icon, contentDescription = null)
        }
    }
}
