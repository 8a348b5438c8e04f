package io.dranotro.model.menu.preorder

import io.dranotro.model.menu.sum
import android.content.res.Resources
import io.dranotro.model.menu.LocalizablePrice

/**
 * Merges rewards with the same type and id. Type 0 and type 1 are collapsed and other types pass
 * through unchanged. groupBy keeps first-seen key order.
 */
fun List<Reward>.aggregate(mergeRewards: Boolean = true): List<Reward> {
    return groupBy { it.key }.flatMap { (key, rewards) ->
        //rewards must now be the same type
        when (key.type) {
            0 ->
                //full rewards are collapsed, of the incomplete ones only the one with the most points is kept
                rewards.partition { it.isFull }.let { (full, incomplete) ->
                    full.collapseRewards(mergeRewards) + incomplete.maxByOrNull { it.totalPoints ?: 0 }.let { listOfNotNull(it) }
                }
            1 -> rewards.collapseRewards(mergeRewards)
            else -> rewards
        }
    }
}

//merges the rewards into one by adding prices and new points and taking the highest collected points
private fun List<Reward>.collapseRewards(mergeRewards: Boolean): List<Reward> =
        if (mergeRewards)
            mergeIntoFirst()?.let { listOf(it) } ?: emptyList()
        else
            this

private fun List<Reward>.mergeIntoFirst(): Reward? {
    // An empty group gives null, so collapseRewards returns an empty list.
    val firstReward = firstOrNull() ?: return null
    val combinedPrice = sum()
    // Collected points take the highest value rather than the sum. The result is null when no
    // reward has it.
    val combinedCollectedPoints = mapNotNull { it.CollectedPoints }.maxOrNull()
    // Stays null rather than 0 when no reward carries NewPoints.
    val combinedNewPoints = mapNotNull { it.NewPoints }.takeIf { it.isNotEmpty() }?.sum()
    val res = firstReward.copy(
            RewardGrossValueLocalizable = combinedPrice,
            CollectedPoints = combinedCollectedPoints,
            NewPoints = combinedNewPoints
    )
    return res
}

fun List<Reward>.sum(): LocalizablePrice? = this.sum() { it.RewardGrossValueLocalizable }

fun List<Reward>.getDescription(resources: Resources): String? = when (size) {
    0 -> null
    // A lone reward omits its price, while several rewards each show theirs.
    1 -> single().let { it.getDescription(resources) }
    else -> {
        map { it.getDescription(resources, true) }.joinToString()
    }
}
