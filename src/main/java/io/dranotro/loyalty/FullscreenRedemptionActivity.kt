/*
 * shows a queue of loyalty results one at a time on a full screen and finishes once the queue runs
 * out. getIntent turns rewards into items and packs them into one array extra per item type.
 * onCreate reads those extras back in a fixed type order and assigns the queue, whose setter
 * renders the head item or ends the activity. The next button drops the head item, and each render
 * ends with staggered scale animations of whichever circle views are visible.
 */
package io.dranotro.loyalty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dranotro.android.R
import com.dranotro.android.databinding.ActivityFullscreenRedemptionBinding
import io.dranotro.common.isXforY
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.preorder.Reward
import io.dranotro.model.menu.preorder.aggregate
import kotlinx.parcelize.Parcelize

/**
 * a screen that shows newly issued points and redeemed rewards one after another
 *
 * all entries are passed as arrays in the intent; the next one is shown when the user moves on
 */
class FullscreenRedemptionActivity : AppCompatActivity() {

  /**
   * the four kinds of entry this screen can show; each is Parcelable so lists of it can travel as
   * intent extras, and displayItem handles every kind in its when.
   */
  sealed interface Item {
    /**
     * issuedPoints are already included in totalPoints; useProgressBar defaults from
     * levelEntryMark, so a mark of 10 gives false and 15 gives true.
     */
    @Parcelize
    data class NewLoyaltyPoint(
      val name: String,
      val reward: LocalizablePrice?,
      val issuedPoints: Int,
      val totalPoints: Int,
      val levelEntryMark: Int,
      val useProgressBar: Boolean = levelEntryMark > 12,
      val specialType: Int = 0,
      val recentTransactionVolumes: List<Double>? = null,
      val rebateInPercent: Double? = null
    ) : Item, Parcelable

    /**
     * a single redeemed coupon; its name also picks the circle background through isXforY.
     */
    @Parcelize
    data class RedeemedCoupon(
      val name: String,
      val reward: LocalizablePrice?
    ) : Item, Parcelable

    /**
     * a summary of several coupons, shown with a count and a show-details label on the close
     * button.
     */
    @Parcelize
    data class RedeemedCoupons(
      val count: Int,
      val reward: LocalizablePrice?
    ) : Item, Parcelable

    /**
     * a null totalActionPoints leaves the title empty.
     */
    @Parcelize
    data class IssuedActionPoints(
      val issuedActionPoints: Int,
      val totalActionPoints: Int?
    ) : Item, Parcelable
  }

  /**
   * assigned in onCreate before the first queue assignment, because the queue setter renders
   * through it.
   */
  private lateinit var binding: ActivityFullscreenRedemptionBinding

  /**
   * shared by every scale animation, so each view overshoots full size before settling.
   */
  private val interpolator = OvershootInterpolator()

  /**
   * the head of the list is the item on screen; every assignment either renders the new head or
   * ends the activity.
   */
  private var queue: List<Item> = listOf()
    set(value) {
      field = value

      val next = value.firstOrNull()
      if (next != null) {
        displayItem(next)

      } else {
        // the result is set only when the user has stepped through every item; leaving through the
        // close button finishes without it, so the caller gets the default canceled result.
        setResult(Activity.RESULT_OK)
        finish()
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityFullscreenRedemptionBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.next.setOnClickListener {
      // advances by one item; after the last item the list becomes empty and the setter finishes
      // the activity.
      queue = queue.drop(1)
    }

    binding.close.setOnClickListener {
      // ends the whole sequence at once, however many items remain.
      finish()
    }

    // the order of these calls sets the display order, so an intent with two coupons and one
    // loyalty point shows the loyalty point first; absent extras add nothing, and if all are
    // absent the activity finishes straight away.
    queue = buildList<Item> {
      addAll(IntentCompat.getParcelableArrayListExtra(intent, ISSUED_ACTION_POINTS, Item.IssuedActionPoints::class.java) ?: emptyList())
      addAll(IntentCompat.getParcelableArrayListExtra(intent, NEW_LOYALTY_POINT, Item.NewLoyaltyPoint::class.java) ?: emptyList())
      addAll(IntentCompat.getParcelableArrayListExtra(intent, REDEEMED_COUPON, Item.RedeemedCoupon::class.java) ?: emptyList())
      addAll(IntentCompat.getParcelableArrayListExtra(intent, REDEEMED_COUPONS, Item.RedeemedCoupons::class.java) ?: emptyList())
    }
  }

  /**
   * views are reused from item to item, so each branch sets the top text, circle background,
   * title, progress and close label, and shows only the circle group it needs while hiding the
   * others.
   */
  private fun displayItem(item: Item) {
    when (item) {
      is Item.IssuedActionPoints -> {
        binding.top.setText(R.string.you_get)

        binding.circleColor.setBackgroundResource(
            R.drawable.bg_offer_coupon
        )

        binding.circleIcon.isGone = true
        binding.circleHead.isGone = true
        binding.circleSubhead.isGone = true

        binding.circleActionPointsAmount.isVisible = true
        binding.circleActionPointsAmount.text = resources.getString(
              R.string.plus_s,
            item.issuedActionPoints.toString()
        )
        binding.circleActionPointsQuantity.isVisible = true
        binding.circleActionPointsQuantity.text = resources.getQuantityString(
          R.plurals.action_points,
          item.issuedActionPoints
        )
        binding.circleActionPointsIcon.isVisible = true

        // the count is passed twice, once to pick the plural form and once as the format argument.
        binding.title.text = if (item.totalActionPoints != null) {
          resources.getQuantityString(
            R.plurals.action_points_current,
            item.totalActionPoints,
            item.totalActionPoints
          )
        } else {
          ""
        }

        binding.progress.isGone = true

        binding.close.setText(R.string.skip)
      }
      is Item.NewLoyaltyPoint -> {
        binding.title.text = item.name
        binding.progress.isVisible = true

        // special type 1 is the premium pass
        if (item.specialType == 1) {
          // a missing rebate is passed as 0.0.
          binding.progress.setPremiumPass(
            false,
            item.recentTransactionVolumes,
            item.levelEntryMark,
            item.rebateInPercent ?: 0.0,
            0.0
          )

        } else {
          // starting from total minus issued lets the bar add the new points, so with 30 total and
          // 5 issued it starts at 25 and adds 5.
          binding.progress.setPoints(
            false,
            item.specialType,
            item.useProgressBar,
            item.totalPoints - item.issuedPoints, // show points before adding up
            item.issuedPoints,
            item.levelEntryMark
          )
        }
        binding.close.setText(R.string.skip)

        // when the item carries a reward, the circle shows that reward's price instead of the
        // issued points.
        if (item.specialType == 1) {
          binding.circleColor.setBackgroundResource(R.drawable.bg_offer_premium_pass)

          val reward = item.reward
          if (reward != null) {
            binding.top.setText(R.string.redeemed_discount)
            prepareFullscreenReward(reward)

          } else {
            binding.top.setText(R.string.collected_pass)
            binding.circleIcon.isGone = true
            binding.circleHead.isVisible = true
            binding.circleHead.text = resources.getString(
              R.string.plus_s,
              item.issuedPoints.toString()
            )
            binding.circleSubhead.isVisible = true
            binding.circleSubhead.text = resources.getQuantityString(
              R.plurals.circle_points,
              item.issuedPoints
            )
            binding.circleActionPointsAmount.isVisible = false
            binding.circleActionPointsQuantity.isVisible = false
            binding.circleActionPointsIcon.isVisible = false

          }
        } else {
          binding.circleColor.setBackgroundResource(R.drawable.bg_offer_point)

          val reward = item.reward

          if (reward != null) {
            binding.top.setText(R.string.redeemed_discount)
            prepareFullscreenReward(reward)

          } else {
            // the issued count both picks the plural form and fills in the text.
            binding.top.text = resources.getQuantityString(
              R.plurals.collected_points,
              item.issuedPoints,
              item.issuedPoints
            )

            binding.circleIcon.isGone = true
            binding.circleHead.isVisible = true
            binding.circleHead.text = resources.getString(
              R.string.plus_s,
              item.issuedPoints.toString()
            )
            binding.circleSubhead.isVisible = true
            binding.circleSubhead.text = resources.getQuantityString(
              R.plurals.circle_points,
              item.issuedPoints
            )
            binding.circleActionPointsAmount.isVisible = false
            binding.circleActionPointsQuantity.isVisible = false
            binding.circleActionPointsIcon.isVisible = false

          }
        }
      }
      is Item.RedeemedCoupon -> {
        binding.top.setText(R.string.redeemed_discount)
        // names that isXforY accepts get their own background; all others use the coupon
        // background.
        binding.circleColor.setBackgroundResource(
          if (item.name.isXforY()) R.drawable.bg_offer_x_for_y else R.drawable.bg_offer_coupon
        )
        prepareFullscreenReward(item.reward)
        binding.title.text = item.name
        binding.progress.isGone = true
        binding.close.setText(R.string.skip)
      }
      is Item.RedeemedCoupons -> {
        binding.top.text = resources.getString(R.string.redeemed_coupons_d, item.count)
        binding.circleColor.setBackgroundResource(R.drawable.bg_offer_coupon)
        prepareFullscreenReward(item.reward)
        binding.title.setText(R.string.fullscreen_several_coupons)
        binding.progress.isGone = true
        binding.close.setText(R.string.show_details)
      }
    }

    // must run after the visibility changes above, because animateCircle picks which views to
    // animate by checking isVisible.
    animateCircle()
  }

  /**
   * fills the circle with the formatted price and a discount subhead, and hides the icon and
   * action-point views.
   */
  private fun prepareFullscreenReward(price: LocalizablePrice?) {
    binding.circleIcon.isGone = true
    binding.circleHead.isVisible = true
    binding.circleHead.text = price?.format()
    binding.circleSubhead.isVisible = true
    binding.circleSubhead.setText(R.string.circle_discount)
    binding.circleActionPointsAmount.isVisible = false
    binding.circleActionPointsQuantity.isVisible = false
    binding.circleActionPointsIcon.isVisible = false
  }

  /**
   * the scale is reset to zero each time, so every newly shown item grows in again from nothing
   * over 400 ms after the given delay; the activity argument only supplies the shared
   * interpolator.
   */
  private fun animateView(view: View, activity: FullscreenRedemptionActivity, delay: Long) {
    view.scaleX = 0f
    view.scaleY = 0f

    view.animate()
      .setInterpolator(activity.interpolator)
      .setStartDelay(delay)
      .setDuration(400)
      .scaleX(1f)
      .scaleY(1f)
  }

  /**
   * the background circles start at 0 and 200 ms; then only the first visible content group,
   * checked as icon, head, then action points, is animated, because each match returns.
   */
  private fun animateCircle() {
    animateView(binding.circleAlpha, this, 0)
    animateView(binding.circleColor, this, 200)

    with(binding.circleIcon) {
      if (isVisible) {
        animateView(this, this@FullscreenRedemptionActivity, 300)
        return
      }
    }

    with(binding.circleHead) {
      if (isVisible) {
        animateView(this, this@FullscreenRedemptionActivity, 300)
        animateView(binding.circleSubhead, this@FullscreenRedemptionActivity, 400)
        return
      }
    }

    with(binding.circleActionPointsAmount) {
      if (isVisible) {
        animateView(this, this@FullscreenRedemptionActivity, 300)
        animateView(binding.circleActionPointsIcon, this@FullscreenRedemptionActivity, 350)
        animateView(binding.circleActionPointsQuantity, this@FullscreenRedemptionActivity, 400)
        return
      }
    }
  }

  /**
   * extra keys, one per item type, shared by getIntent and onCreate.
   */
  companion object {
    private const val ISSUED_ACTION_POINTS = "io.dranotro.loyalty.ISSUED_ACTION_POINTS"
    private const val NEW_LOYALTY_POINT = "io.dranotro.loyalty.NEW_LOYALTY_POINT"
    private const val REDEEMED_COUPON = "io.dranotro.loyalty.REDEEMED_COUPON"
    private const val REDEEMED_COUPONS = "io.dranotro.loyalty.REDEEMED_COUPONS"

    /**
     * create an intent with the new rewards and loyalty points, or null if there is nothing to show
     */
    fun getIntent(
      context: Context,
      newEntries: List<Reward>?
    ): Intent? {
      // a null list counts as empty; entries are aggregated first, then reward type 0 becomes a
      // loyalty point with missing numbers set to 0, type 1 becomes a coupon, and any other type
      // is dropped.
      val items = mutableListOf<Item>()
      for (e in (newEntries ?: emptyList()).aggregate(false)) {
        val item = when (e.RewardType) {
          0 -> {
            Item.NewLoyaltyPoint(
              e.Name,
              e.RewardGrossValueLocalizable,
              e.NewPoints ?: 0,
              e.totalPoints ?: 0,
              e.LevelEntryMark ?: 0
            )

          }
          1 -> {
            Item.RedeemedCoupon(e.Name, e.RewardGrossValueLocalizable)
          }
          else -> {
            null
          }
        }

        if (item != null) {
          items.add(item)
        }
      }

      // returning null spares callers a screen that would finish as soon as it opened.
      if (items.isEmpty()) {
        return null
      }

      // insert the item arrays, one extra per item type
      val it = Intent(context, FullscreenRedemptionActivity::class.java)
      // filterIsInstance splits the mixed list by type, and each part is wrapped in an ArrayList
      // as the extra API takes; types that getIntent never builds go in as empty lists.
      it.putParcelableArrayListExtra(ISSUED_ACTION_POINTS, ArrayList(items.filterIsInstance<Item.IssuedActionPoints>()))
      it.putParcelableArrayListExtra(NEW_LOYALTY_POINT, ArrayList(items.filterIsInstance<Item.NewLoyaltyPoint>()))
      it.putParcelableArrayListExtra(REDEEMED_COUPON, ArrayList(items.filterIsInstance<Item.RedeemedCoupon>()))
      it.putParcelableArrayListExtra(REDEEMED_COUPONS, ArrayList(items.filterIsInstance<Item.RedeemedCoupons>()))
      return it
    }

  }
}
