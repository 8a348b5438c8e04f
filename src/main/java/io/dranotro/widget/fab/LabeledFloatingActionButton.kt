/*
 * A horizontal row that pairs a floating action button with a text label, both inflated from a
 * view binding with this layout as their parent. The constructor sets the button size and gives
 * size 1 extra side margins. setInfo fills in the icon, the label and the tint and ripple colors,
 * and can fade the label in or out. animateIn and animateOut play the appear and disappear motion,
 * with an index that staggers the start delays. In animateOut the label's fade-out listener hides
 * the whole row, so the row becomes GONE only after that 200 ms fade ends.
 */
package io.dranotro.widget.fab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.dranotro.android.R
import com.dranotro.android.databinding.LabeledFabBinding

import io.dranotro.common.dipToPx

class LabeledFloatingActionButton(
    context: Context,
    size: Int
) : LinearLayout(context) {
    /**
     * The two-argument inflate passes this view as parent, so the label and button views end up
     * inside this LinearLayout.
     */
    private val binding: LabeledFabBinding = LabeledFabBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        // Mini buttons get side margins so they line up with normal-sized ones
        val space = if (size == 1) context.dipToPx(8f) else 0
        binding.fab.size = size

        // The cast needs the button's layout params to be margin params, and assigning them back
        // below makes the button pick up the changed margins.
        val lp = binding.fab.layoutParams as ViewGroup.MarginLayoutParams
        lp.apply {
            leftMargin = space
            rightMargin = space
        }

        binding.fab.layoutParams = lp

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * A null labelRes hides the label. A null tintRes falls back to R.color.accent and a null
     * rippleRes falls back to white. With animated set, a shown label fades from 0 to 1 after a
     * 100 ms delay over 100 ms, and a hidden one fades out over 200 ms.
     */
    fun setInfo(
        @DrawableRes imageResource: Int,
        @StringRes labelRes: Int?,
        @ColorRes tintRes: Int?,
        @ColorRes rippleRes: Int?,
        animated: Boolean
    ) {
        if (labelRes != null) {
            binding.label.visibility = VISIBLE
            binding.label.setText(labelRes)

            if (animated) {
                binding.label.alpha = 0F
                // Setting the listener to null drops a GONE listener left by an earlier fade-out
                // on the same animator, which could otherwise hide the label just after it was
                // shown.
                binding.label.animate()
                    .alpha(1F)
                    .setStartDelay(100L)
                    .setDuration(100L)
                    .setInterpolator(ACCELERATE_INTERPOLATOR)
                    .setListener(null)
            }
        } else {
            if (animated) {
                binding.label.animate()
                    .alpha(0F)
                    .setStartDelay(0L)
                    .setDuration(200L)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The label leaves the layout only after it has faded, so it stays in
                            // place while the fade runs.
                            binding.label.visibility = View.GONE
                        }
                    })
            } else {
                binding.label.visibility = View.GONE
            }
        }

        // A local extension that turns a color resource ID into a single-color ColorStateList,
        // resolved against the button's context.
        fun Int.toColorStateList(button: LabeledFloatingActionButton): ColorStateList =
            ColorStateList.valueOf(ContextCompat.getColor(button.context, this))

        binding.fab.backgroundTintList = (tintRes ?: R.color.accent).toColorStateList(this)
        binding.fab.setRippleColor((rippleRes ?: android.R.color.white).toColorStateList(this))

        binding.fab.setImageResource(imageResource)
    }

    fun hideLabel() {
        binding.label.visibility = View.GONE
    }

    /**
     * Each index adds 25 ms to both delays. For example, index 2 starts the button at 50 ms and
     * the label at 150 ms, so each label fades in after its button has begun to grow. The button
     * scales up from 0 over 200 ms and overshoots past full size before settling.
     */
    fun animateIn(index: Int) {
        visibility = VISIBLE

        binding.label.alpha = 0F
        binding.label.animate()
            .alpha(1F)
            .setStartDelay(index * 25L + 100L)
            .setDuration(100L)
            .setInterpolator(ACCELERATE_INTERPOLATOR)
            .setListener(null)

        // Alpha and scale are reset here because animateOut leaves the button at alpha 0.
        binding.fab.alpha = 0F
        binding.fab.scaleX = 0F
        binding.fab.scaleY = 0F
        binding.fab.animate()
            .alpha(1F)
            .scaleX(1F)
            .scaleY(1F)
            .setStartDelay(index * 25L)
            .setDuration(200L)
            .setInterpolator(OVERSHOOT_INTERPOLATOR)
            .setListener(null)
    }

    /**
     * Both fades start at once and last 200 ms. Only the label's listener acts on the end of the
     * fade, and it sets the visibility of the whole row, not just the label.
     */
    fun animateOut() {
        binding.label.animate()
            .alpha(0F)
            .setStartDelay(0L)
            .setDuration(200L)
            .setInterpolator(DECELERATE_INTERPOLATOR)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
            })

        binding.fab.animate()
            .alpha(0F)
            .setStartDelay(0L)
            .setDuration(200L)
            .setInterpolator(DECELERATE_INTERPOLATOR)
            .setListener(null)
    }

    /**
     * One instance of each interpolator is shared by every row. An overshoot tension of 2 sets how
     * far the scale passes 1 before it settles.
     */
    private companion object {
        private val ACCELERATE_INTERPOLATOR = AccelerateInterpolator()
        private val DECELERATE_INTERPOLATOR = DecelerateInterpolator()
        private val OVERSHOOT_INTERPOLATOR = OvershootInterpolator(2F)
    }
}
