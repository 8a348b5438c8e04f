/*
 * Shows a hint screen whose icon, title, message and button labels are string or drawable
 * resources found by name from a hint id that the launching intent carries under HINT_ID. The
 * activity finishes with RESULT_CANCELED when the id is missing or empty, or when neither a title
 * nor a message resource exists. Otherwise each view whose resource is missing is hidden. The
 * first and optional second buttons finish with RESULT_OK and the optional skip button with
 * RESULT_CANCELED. Back presses are swallowed, so one of these buttons must be used.
 */
package io.dranotro.common

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.dranotro.android.R
import com.dranotro.android.databinding.HintBinding
import java.util.Locale

class HintActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hintId = intent.getStringExtra(HINT_ID)
        // Both null and an empty id end here before any layout is inflated, so the caller gets
        // RESULT_CANCELED at once.
        if (hintId.isNullOrEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val binding = HintBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Don't do anything
                    // We can't close the dialog with the normal back button
                }
            }
        )
        // Get resources or cancel
        val resources = resources
        // Resource names are built from the hint id, e.g. "hint_x_title", and looked up in the app's
        // package; getIdentifier returns 0 when none exists.
        val title = resources.getIdentifier(String.format(Locale.ENGLISH, "hint_%s_title", hintId), "string", packageName)
        val message = resources.getIdentifier(String.format(Locale.ENGLISH, "hint_%s_message", hintId), "string", packageName)
        // One of the two is enough to show the hint: for id "x" with only hint_x_message defined,
        // the title view is hidden and the message is shown.
        if (title == 0 && message == 0) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // Set title, message, and button
        val icon = resources.getIdentifier(String.format(Locale.ENGLISH, "ic_hint_%s", hintId), "drawable", packageName)
        if (icon > 0)
            binding.icon.setImageResource(icon)
        else
            binding.icon.visibility = View.GONE
        if (title > 0)
            binding.title.setText(title)
        else
            binding.title.visibility = View.GONE
        if (message > 0)
            binding.message.setText(message)
        else
            binding.message.visibility = View.GONE

        val titleBtn1 = resources.getIdentifier(
            String.format(Locale.ENGLISH, "hint_%s_button1", hintId),
            "string", packageName
        )
        // The first button is always visible and falls back to the R.string.ok label when no
        // hint_<id>_button1 string exists.
        if (titleBtn1 > 0)
            binding.button1.setText(titleBtn1)
        else
            binding.button1.setText(R.string.ok)

        binding.button1.setOnClickListener {
            setResult(
                Activity.RESULT_OK
            )
            finish()
        }

        val titleBtn2 = resources.getIdentifier(
            String.format(Locale.ENGLISH, "hint_%s_button2", hintId),
            "string", packageName
        )
        // Unlike the first button, the second appears only if its label resource exists. Both
        // report RESULT_OK with no data, so the result code alone does not tell them apart.
        if (titleBtn2 > 0) {
            binding.button2.setText(titleBtn2)
            binding.button2.setOnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else
            binding.button2.visibility = View.GONE


        // Handle skip button
        val labelSkip = resources.getIdentifier(String.format(Locale.ENGLISH, "hint_%s_skip", hintId), "string", packageName)
        // Skip reports RESULT_CANCELED, the same code as the early exits for a missing id or
        // missing text.
        if (labelSkip > 0) {
            binding.skip.setText(labelSkip)
            binding.skip.setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        } else binding.skip.visibility = View.GONE
    }

    companion object {
        /**
         * Intent extra key read in onCreate; callers put the hint id under it.
         */
        internal const val HINT_ID = "com.dranotro.android.HINT_ID"
    }
}
