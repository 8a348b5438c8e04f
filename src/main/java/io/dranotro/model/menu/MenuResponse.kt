/*
 * Models a menu card for Firestore mapping, with unknown fields ignored, and answers date and
 * preorder questions in the menu's own time zone. getDefaultDate picks the first date to show.
 * getCategories and findCategory look up a day's category tree. showDailyAllergens and
 * showPreorder decide visibility from the current time. The lazy zoneId, lDailyAllergensTime and
 * hasDate are derived once from the constructor fields and shared by these methods, and
 * showPreorder applies showBasicPreorder's checks before its own.
 */
package io.dranotro.model.menu

import io.dranotro.common.backend
import android.content.Context
import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.Setup
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.moshi.MoshiAdapters
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date

@IgnoreExtraProperties
data class MenuResponse(
    val MenuCardId: Long = -1L,
    val StoreId: Long = -1L,
    val Name: String = "",
    val DisplayOptions: Int = 0,
    val ComponentDisplayOptions: Int = 0,
    val Type: Int = 0,
    val ValidFrom: Date? = null,
    val ValidTill: Date? = null,
    val WeeksToPreview: Long = 0L,
    val WeeksToReview: Long = 0L,
    val WeekDays: List<Int> = emptyList(),
    val ShowNextDayTime: Date = Date(),
    val DailyAllergensTime: Date? = null,
    val EmptyMessage: String = "",
    val EmptyCategoryMessage: String = "",
    val Preorder: PreorderOptions? = null,
    val Additives: List<Tag> = emptyList(),
    val Allergens: List<AllergenMapping> = emptyList(),
    val FilterableCustomTags: List<Tag> = emptyList(),
    val RatingLabels: List<RatingLabelMeta> = emptyList(),
    val OrganicControlBody: OrganicControlBody? = null,
    val Days: List<Day> = emptyList(),
    val TimeZoneId: String = "Europe/Berlin",
    val HasStock: Boolean = false,
    val PhotoManagementConsumerProfileIds: List<Long> = emptyList(),
    val CategoryIds: List<Long> = emptyList(),
    val HasDayDocs: Boolean = false,
    val IsFavoriteProductsEnabled: Boolean = false,
) {

    /**
     * Converted on first access; it stays null when DailyAllergensTime is null, which makes
     * showDailyAllergens return true.
     */
    val lDailyAllergensTime: LocalTime? by lazy { DailyAllergensTime?.let { MoshiAdapters.toLocalTime(it) } }
    /**
     * ZoneId.of throws for an unknown TimeZoneId, and it does so on first use, not at
     * construction.
     */
    val zoneId: ZoneId by lazy { ZoneId.of(TimeZoneId) }

    // Only menu types 0 and 1 are organised by date
    private val hasDate by lazy {
        Type == 0
                || Type == 1
    }

    /**
     * Returns null for menu types that are not organised by date, and for type 0 when the first
     * open day lies beyond the preview window.
     */
    fun getDefaultDate(): LocalDate? {
        return if (hasDate) {
            val now = ZonedDateTime.now(zoneId)
            // Once the time of day is strictly past ShowNextDayTime, the search starts tomorrow;
            // with a cutoff of 14:00 and a current time of 15:30, it starts the next day.
            var dayReturn =
                if (now.toLocalTime()
                        .compareTo(MoshiAdapters.toLocalTime(ShowNextDayTime)) > 0
                ) {
                    now.toLocalDate().plusDays(1)
                } else {
                    now.toLocalDate()
                }
            // WeekDays holds DayOfWeek ordinals, Monday 0 to Sunday 6; the loop never ends if none
            // of 0..6 is present, for example when WeekDays is empty.
            while (!WeekDays.contains(dayReturn.dayOfWeek.ordinal)) {
                dayReturn = dayReturn.plusDays(1)
            }
            if (Type == 0) {
                // The window ends on the Sunday of the week WeeksToPreview weeks from today; from
                // a Wednesday with WeeksToPreview 1, that is next Wednesday plus 4 days.
                val dateAfterWeeks = LocalDate.now(zoneId).plusWeeks(WeeksToPreview)
                val lastDateInPreview =
                    dateAfterWeeks.plusDays((DayOfWeek.SUNDAY.ordinal - dateAfterWeeks.dayOfWeek.ordinal).toLong())
                if (lastDateInPreview < dayReturn) {
                    return null
                }
            }
            dayReturn
        } else {
            null
        }
    }

    fun getCategories(date: LocalDate?): List<Category>? {
        return if (hasDate) {
            // Dated menus match the Day whose Date equals the converted date, and a null date is
            // compared as null; undated menus ignore the date and use the first Day.
            Days.firstOrNull { d -> d.Date == date?.let { MoshiAdapters.toDate(it) } }?.Categories
        } else {
            Days.firstOrNull()?.Categories
        }
    }

    /**
     * Searches level by level, checking a whole level before flattening all its children into the
     * next one; it ends with null when a level is empty.
     */
    private fun findCategoryRecursive(list: List<Category>, id: Long): Category? {
        if (list.isEmpty()) return null
        return list.firstOrNull { it.Id == id } ?: findCategoryRecursive(list.flatMap { it.Categories }, id)
    }

    fun findCategory(date: LocalDate?, id: Long): Category? {
        return getCategories(date)?.let { findCategoryRecursive(it, id) }
    }

    /**
     * True once the current local time is strictly after the given date at DailyAllergensTime;
     * with 11:00 set, today's allergens show from just after 11:00.
     */
    fun showDailyAllergens(date: LocalDate): Boolean {
        return lDailyAllergensTime?.let {
            ZonedDateTime.now(zoneId).toLocalDateTime()
                .compareTo(LocalDateTime.of(date, it)) > 0
        } ?: true
    }

    fun showBasicPreorder(): Boolean {
        if (Preorder == null) return false
        // Listed menu card IDs never offer preorder.
        if (MenuCardId in DISABLE_PREORDER_MENU_CARD_IDS) return false

        return !Setup.isProductLinkBasket
    }

    fun showPreorder(
        context: Context,
        consumerProfileManager: ConsumerProfileManager,
        date: LocalDate?,
        category: Category,
        product: Product,
        slot: Slot? = null,
    ): Boolean {
        val preorder = Preorder ?: return false
        if (!showBasicPreorder()) return false

        if (preorder.IsRegistrationRequired && !context.backend.isLoggedIn) {
            return false
        }

        val preorderCategoryIds = preorder.CategoryIds
        // Type 3 skips the category check, and a null CategoryIds admits every category.
        if (Type != 3 && preorderCategoryIds != null && category.Id !in preorderCategoryIds) {
            return false
        }

        // Only a missing price matters here; the price itself is not used.
        product.getPrice(context, consumerProfileManager, preorder)
            ?: return false

        when (Type) {
            3 -> {
                return when (preorder.Mode) {
                    0,
                    1 -> false

                    2 -> {
                        // With OpenEndMode 1 a slot is required; a null date is also rejected.
                        if (preorder.OpenEndMode != 1 || slot != null) {
                            date != null && product.isVisible(zoneId) && product.isPreorderable(
                                zoneId,
                                date,
                                slot
                            )
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }
            0 -> {
                when (preorder.Mode) {
                    0 -> {
                        val today = ZonedDateTime.now(zoneId).toLocalDate()
                        val now = ZonedDateTime.now(zoneId).toLocalDateTime()

                        // Both mode 0 and mode 1 throw on a null date; in mode 0 only today (0)
                        // and tomorrow (1) pass, so past dates give a negative count and are
                        // rejected.
                        val daysBetween = today.until(date!!, ChronoUnit.DAYS)
                        when (daysBetween) {
                            0L -> {
                                // today: only until the preorder deadline
                                if (now.compareTo(preorder.lTill.atDate(today)) >= 0) {
                                    return false
                                }
                            }
                            1L -> {
                                // tomorrow
                                when (val from = preorder.lFrom) {
                                    null -> {
                                        return false
                                    }
                                    else -> {
                                        // Check if we are already there
                                        if (now.compareTo(from.atDate(today)) <= 0) {
                                            return false
                                        }
                                    }
                                }
                            }
                            else -> {
                                return false
                            }
                        }
                    }
                    1 -> {
                        return preorder.getWeekToWeekRange(date!!)
                            .contains(ZonedDateTime.now(zoneId).toLocalDateTime())
                    }
                    2 -> {
                        return date != null
                                && preorder.getOpenEndRangeOrEmpty(zoneId).contains(date)
                    }
                    else -> {
                        return false
                    }
                }
            }
            else -> {
                // All other types allow preorder only in mode 2, without further checks.
                return when (preorder.Mode) {
                    2 -> true
                    else -> false
                }
            }
        }

        // Reached only by type 0 in mode 0 after the day checks pass.
        return true
    }

    private companion object {
        private val DISABLE_PREORDER_MENU_CARD_IDS = setOf(15665L, 15731L)
    }
}
