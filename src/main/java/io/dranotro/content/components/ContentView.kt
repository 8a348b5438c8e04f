/*
 * Shows one content item's details in Compose by hosting several classic Android views through
 * AndroidView next to native Text. A media pager appears above a padded column only when
 * detailsMedia has entries. The column holds the title, the markdown message, a reference view and
 * a store teaser. Each AndroidView builds its view once in factory and reapplies the item's data
 * in update on recomposition.
 */
package io.dranotro.content.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity

import com.dranotro.android.utils.backend.content.ContentItem
import com.dranotro.android.utils.backend.content.NewsItem

import io.dranotro.widget.ContentReferenceView
import io.dranotro.widget.MediaPager
import io.dranotro.widget.StoreTeaserView

import android.view.View
import android.view.ViewGroup

@Composable
fun ContentView(
    content: ContentItem,
    fragmentActivity: FragmentActivity,
    modifier: Modifier = Modifier
) {
    // With an empty media list no pager view is created at all.
    if (content.detailsMedia.isNotEmpty()) {

        AndroidView(factory = {
            MediaPager(it, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }, modifier = modifier, update = {
            it.media = content.detailsMedia
        })
    }
    // The caller's modifier is applied here and again to the pager, title and markdown, so any
    // size or padding it carries affects each of them.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = modifier.fillMaxWidth(),
            text = content.Title,
            fontSize = 24.sp,
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start
        )

        Markdown(
            body = content.Message,
            modifier = modifier.fillMaxWidth(),
            lineSpacing = 1.2f,
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        )
        AndroidView(factory = {
            ContentReferenceView(it, null)
        }, update = {
            it.init(fragmentActivity, content)
        })
        AndroidView(factory = {
            StoreTeaserView(it, null)
        }, update = {
            if (content is NewsItem) {
                // The safe call keeps a null StoreIds as null; ids 3 and 7 become "3,7".
                val storeIds = content.StoreIds?.joinToString(",")
                it.setStoreIds(storeIds)
            } else {
                // Passing null here clears any ids an earlier NewsItem left on a reused view.
                it.setStoreIds(null)
            }
        })
    }
}
