package io.dranotro.home

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dranotro.android.R

/**
 * The parts of the sheet shown for a pending pre-auth. Each is drawn by invoking it with the
 * hosting activity and the pre-auth's progress (0 to 1), or null when there is no progress to show.
 */
sealed class PendingPreAuthAction {

    @Composable
    abstract operator fun invoke(activity: Activity, progress: Float?)

    /**
     * The sheet title; below it a progress bar while progress is known, then
     * progressBarMarginBottom of space.
     */
    class PendingTitle(private val progressBarMarginBottom: Dp) : PendingPreAuthAction() {
        @Composable
        override fun invoke(activity: Activity, progress: Float?) {
            DranotroBottomSheetTitle(text = activity.getString(R.string.execute_pending_preauth_dialog_title))
            if (progress != null) {
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                )
            }
            Spacer(Modifier.height(progressBarMarginBottom))
        }
    }

    /**
     * A centred status line in the colour resource textColorValue.
     */
    class PreAuthStatusText(private val text: String, @ColorRes private val textColorValue: Int) : PendingPreAuthAction() {
        @Composable
        override fun invoke(activity: Activity, progress: Float?) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                color = Color(ContextCompat.getColor(activity, textColorValue)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
