/*
 * Keeps a live Firestore subscription to one menu and reports each parsed version through
 * onMenuLoaded. With a date it listens to that ISO week's document first and moves to the menu
 * document when the week document does not parse; without a date it starts on the menu document.
 * Depending on the menu document, further listeners on Categories or on the week's Days rebuild
 * the days before each report. Every report goes through executeCallback, and dispose stops the
 * listeners.
 */
package io.dranotro.firebase

import io.dranotro.api.unwrap
import io.dranotro.common.backend
import android.content.Context

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SnapshotMetadata
import com.dranotro.android.utils.backend.content.Question

import io.dranotro.log.L
import io.dranotro.menu.Cache
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.Day
import io.dranotro.model.menu.MenuResponse
import io.dranotro.moshi.MoshiAdapters

import java.time.LocalDate
import java.time.temporal.WeekFields
import java.util.Date

class MenuSubscriber(
  private val context: Context,
  private val menuId: Long,
  private val date: LocalDate? = null,
  private val allowHidden: Boolean = false,
  private val skipCache: Boolean = false,
  private val onMenuLoaded: (MenuSubscriber, MenuResponse?) -> Unit
) {

  private val menuDocument = context.localized().collection("Menus").document(menuId.toString())

  /**
   * One handle per listener kind; each establish step removes the previous handle of its kind
   * before replacing it, and dispose removes all four.
   */
  private var weekHandle: ListenerRegistration? = null
  private var fallbackHandle: ListenerRegistration? = null
  private var categoriesRefHandle: ListenerRegistration? = null
  private var daysRefHandle: ListenerRegistration? = null

  init {
    if (date == null) establishFallback() else establishWeeklyMenu(date)
  }

  private fun establishWeeklyMenu(date: LocalDate) {
    val isoFields = WeekFields.ISO
    // ISO numbering, so the week-based year can differ from the calendar year: 2021-01-01 gives
    // week 53 of 2020, which is the path Years/2020/Weeks/53.
    val weekNumber = date[isoFields.weekOfWeekBasedYear()]
    val year = date[isoFields.weekBasedYear()]
    weekHandle?.remove()
    weekHandle = menuDocument.collection("Years").document(year.toString())
      .collection("Weeks").document(weekNumber.toString())
      .addSnapshotListener(
        "Menu/$menuId/Years/$year/Weeks/$weekNumber"
      ) { doc ->
        doc.toObject(MenuResponse::class.java)
          ?.let {
            L.d("MenuSubscriber: Successfully parsed weekly menu document for menu $menuId and name ${it.Name} for date $date")
            executeCallback(it)
          } ?: run {
          L.d("MenuSubscriber: Could not parse weekly menu document for menu $menuId for date $date")
          // A missing or unparsable week document switches to the menu document, but the week
          // listener stays registered, so a later week snapshot that parses still reports.
          establishFallback()
        }
      }
  }

  private fun establishFallback() {
    fallbackHandle?.remove()

    fallbackHandle = menuDocument.addSnapshotListener("Menu/$menuId") { doc ->
      doc.toObject(MenuResponse::class.java)?.let { response ->
        L.d("MenuSubscriber: Successfully parsed fallback menu document for menu: $menuId")
        // Type 3 menus take their content from the Categories subcollection and are reported as a
        // single Day, dated at date or at the current time when there is none.
        if (response.Type == 3) {
          // A fresh list for each menu-document snapshot; the replacement listener's first
          // snapshot reports every category as added, which refills it.
          val categories = mutableListOf<Category>()
          categoriesRefHandle?.remove()
          categoriesRefHandle = menuDocument.collection("Categories")
            .addSnapshotListener("Menu/$menuId/Categories") { snap ->
              L.d("MenuSubscriber: Successfully parsed categories documents for menu $menuId")
              snap.documentChanges.forEach { it.handle(Category::class.java, categories) }
              executeCallback(
                response.copy(
                  Days = listOf(
                    Day(
                      Date = date?.let { MoshiAdapters.toDate(it) } ?: Date(),
                      Categories = inflateCategories(response.CategoryIds, categories)
                    )
                  )
                )
              )
            }

        } else {
          if (response.HasDayDocs) {
            // Day documents sit under a week, so without a date the menu document is reported as
            // it is.
            date?.let { date ->
              val isoFields = WeekFields.ISO
              val weekNumber = date[isoFields.weekOfWeekBasedYear()]
              val year = date[isoFields.weekBasedYear()]
              val days = mutableListOf<Day>()
              daysRefHandle?.remove()
              daysRefHandle = menuDocument.collection("Years").document(year.toString())
                .collection("Weeks").document(weekNumber.toString())
                .collection("Days")
                .addSnapshotListener("Menu/$menuId/Years/$year/Weeks/$weekNumber/Days") { snap ->
                  L.d("MenuSubscriber: Successfully parsed days documents for menu $menuId and date $date")
                  snap.documentChanges.forEach { it.handle(Day::class.java, days) }
                  executeCallback(response.copy(Days = days))
                }
            } ?: executeCallback(response)
          } else executeCallback(response)
        }
      } ?: run {
        L.d("MenuSubscriber: Could not parse fallback menu document for menu $menuId")
        executeCallback(null)
      }
    }
  }

  /**
   * Resolves ids in the given order, drops ids with no matching category, and recurses into each
   * category's own CategoryIds: ids [5, 2], where only 2 exists and has CategoryIds [7], give
   * category 2 holding category 7.
   */
  private fun inflateCategories(categoryIds: List<Long>, categories: List<Category>): List<Category> =
    categoryIds.mapNotNull { id -> categories.find { it.Id == id } }
      .map { it.copy(Categories = inflateCategories(it.CategoryIds, categories)) }

  private fun CollectionReference.addSnapshotListener(
    name: String,
    action: (QuerySnapshot) -> Unit
  ): ListenerRegistration {
    val (metadataChanges, listener) = getSnapshotListener(
      name, QuerySnapshot::getMetadata, action
    )
    return addSnapshotListener(metadataChanges, listener)
  }

  private fun DocumentReference.addSnapshotListener(
    name: String,
    action: (DocumentSnapshot) -> Unit
  ): ListenerRegistration {
    val (metadataChanges, listener) = getSnapshotListener(
      name, DocumentSnapshot::getMetadata, action
    )
    return addSnapshotListener(metadataChanges, listener)
  }

  /**
   * With skipCache, metadata changes are included so the listener fires again when the server
   * confirms a cached snapshot, and only snapshots not read from cache reach action; otherwise
   * every snapshot passes. No error callback is given, so a failed listener is only logged.
   */
  private fun <T> getSnapshotListener(
    name: String,
    metadataFactory: T.() -> SnapshotMetadata,
    action: (T) -> Unit
  ) = (if (skipCache) MetadataChanges.INCLUDE else MetadataChanges.EXCLUDE) to
    SnapshotWrapper<T>(name) {
      if (!skipCache || !it.metadataFactory().isFromCache) action(it)
    }

  private fun prepareSurvey(menu: MenuResponse) {
    with(menu) {
      val surveyIds = MenuCardId to StoreId

      // No preorder at all.
      Preorder ?: return

      // Preorder and survey.
      if (Preorder?.HasSurvey == true) {
        // A survey already cached for this menu card and store pair is kept and not fetched again;
        // an exception during the fetch counts as no survey and leaves no entry.
        if (!Cache.Surveys.containsKey(surveyIds)) {
          val api = context.backend.api

          val questions: Array<Question>? = try {
            api.getMenuPreorderSurvey(MenuCardId).unwrap()
          } catch (e: Exception) {
            null
          }
          questions
            ?.also {
              Cache.Surveys[surveyIds] = it
            } ?: run {
            Cache.Surveys.remove(surveyIds)
          }
        }
        // Preorder without survey.
      } else {
        Cache.Surveys.remove(surveyIds)
      }
    }
  }

  private fun executeCallback(menu: MenuResponse?) {
    // Only each day's top-level categories are filtered, and nested Categories lists pass through
    // unchanged; the survey cache is then updated before onMenuLoaded runs, and a null menu skips
    // it.
    val filteredMenu = menu?.copy(
      Days = menu.Days.map { day ->
        day.copy(Categories = day.Categories.filter {
          allowHidden || !it.IsHidden
        })
      }
    )

    filteredMenu?.let { prepareSurvey(it) }
    onMenuLoaded(this, filteredMenu)
  }

  /**
   * Removes every listener registered here; until this is called, they keep calling onMenuLoaded.
   */
  fun dispose() {
    weekHandle?.remove()
    fallbackHandle?.remove()
    categoriesRefHandle?.remove()
    daysRefHandle?.remove()
  }
}
