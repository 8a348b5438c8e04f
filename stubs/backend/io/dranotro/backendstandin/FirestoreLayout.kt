// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: the Firestore documents it writes.
package io.dranotro.backendstandin

import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import java.time.ZoneOffset
import java.time.temporal.WeekFields

/**
 * Writes what the real backend keeps in Firestore, in the layout the app reads (io.dranotro.firebase
 * FirebaseUtils and the repositories): <env>/<language>/... for localized data, <env>/invariant/... for
 * the rest, and <env>/invariant/ConsumerProfiles/<userId> per identity. The app's Firestore is the
 * in-process stand-in of stubs/firestore, so this writes straight into it.
 */
internal class FirestoreLayout(private val seed: Seed, private val master: Map<String, Any?>) {
    private val firestore = FirebaseFirestore.getInstance()
    private val invariant = firestore.document("$ENVIRONMENT/invariant")
    val languages: List<String> = seed.rest("Languages") as? List<String> ?: listOf("en-US")

    fun profile(userId: Long): DocumentReference = invariant.collection("ConsumerProfiles").document(userId.toString())

    fun invariantMenu(menuId: Long): DocumentReference = invariant.collection("Menus").document(menuId.toString())

    /** Every language document gets the same seed content (the seed has one text per item). */
    fun forEachLanguage(block: (DocumentReference) -> Unit) = languages.forEach { block(firestore.document("$ENVIRONMENT/$it")) }

    /** Writes the seed: stores, menus, content, tags, news and master data per language; tracking zones and pre-auth stores. */
    fun writeSeed(menus: Collection<Map<String, Any?>>) {
        forEachLanguage { localized ->
            for (store in seed.list("Stores")) {
                val location = GeoLocation((store["Lat"] as Number).toDouble(), (store["Lng"] as Number).toDouble())
                set(localized.collection("Stores").document(store.id("StoreId")), store + ("Geohash" to GeoFireUtils.getGeoHashForLocation(location)))
            }
            val contentItems = seed.list("ContentItems").associateBy { it["ContentId"] }
            for (item in contentItems.values) set(localized.collection("ContentItems").document(item.id("ContentId")), item)
            for (tagContent in seed.list("TagContentItemIds")) {
                val items = (tagContent["ContentItemIds"] as List<*>).mapNotNull { contentItems[it] }
                set(localized.collection(tagContent["Path"] as String).document(tagContent["Id"] as String),
                    tagContent - "Path" - "Id" - "ContentItemIds" + ("ContentItems" to items))
            }
            fun writeTag(tag: Map<String, Any?>) {
                set(localized.collection("Tags").document(tag.id("Id")), tag)
                (tag["SubTags"] as? List<Map<String, Any?>>)?.forEach(::writeTag)
            }
            seed.list("Tags").forEach(::writeTag)
            for (news in seed.list("News")) set(localized.collection("News").document(news.id("NewsId")), news)
            set(localized.collection("MasterData").document("Full"), master + ("SinceDate" to "@1970-01-01T00:00:00Z"))
            menus.forEach { writeMenu(localized, it) }
            // The drawer's marketplace reads menu 0: the seed's marketplace menu is there too.
            menus.firstOrNull { it["MenuCardId"] == seed.rest("MarketplaceMenuCardId") }?.let { writeMenu(localized, it, "0") }
        }
        for (zone in seed.list("TrackingZones")) {
            val document = invariant.collection("Stores").document(zone.id("StoreId")).collection("TrackingZones").document(zone.id("Id"))
            set(document, zone - "Days" - "StoreId" - "Id")
            for (day in zone["Days"] as List<Map<String, Any?>>) {
                val dayDocument = document.collection("Days").document(day.id("Weekday"))
                set(dayDocument, day - "TimeSlots")
                (day["TimeSlots"] as List<Map<String, Any?>>).forEachIndexed { index, slot ->
                    set(dayDocument.collection("TimeSlots").document(index.toString()), slot)
                }
            }
        }
        set(invariant.collection("QNP-5213").document("PreAuthStores"), seed.section("PreAuthStores"))
    }

    /**
     * A menu as MenuSubscriber reads it: the menu document (with all days), for dated menus one
     * document per ISO week under Years/<year>/Weeks/<week> with that week's days, and for type 3 its
     * categories under Categories/<id>.
     */
    fun writeMenu(localized: DocumentReference, menu: Map<String, Any?>, id: String = menu.id("MenuCardId")) {
        val document = localized.collection("Menus").document(id)
        set(document, menu - "Categories")
        (menu["Categories"] as? List<Map<String, Any?>>)?.forEach { set(document.collection("Categories").document(it.id("Id")), it) }
        val days = menu["Days"] as? List<Map<String, Any?>> ?: return
        days.groupBy { weekOf(seed.firestore(it["Date"]) as Timestamp) }.forEach { (week, weekDays) ->
            set(document.collection("Years").document(week.first.toString()).collection("Weeks").document(week.second.toString()),
                menu - "Categories" + ("Days" to weekDays))
        }
    }

    /** Replaces the document with [data], seed dates becoming Timestamps. */
    @Suppress("UNCHECKED_CAST")
    fun set(document: DocumentReference, data: Map<String, Any?>) {
        document.set(seed.firestore(data) as Map<String, Any?>)
    }

    private fun weekOf(timestamp: Timestamp): Pair<Int, Int> {
        val date = timestamp.toDate().toInstant().atOffset(ZoneOffset.UTC).toLocalDate()
        return date[WeekFields.ISO.weekBasedYear()] to date[WeekFields.ISO.weekOfWeekBasedYear()]
    }

    companion object {
        /** The environment the identities name; the root collection of every document. */
        const val ENVIRONMENT = "Release"
    }
}

/** A document id from a numeric or string field. */
internal fun Map<String, Any?>.id(field: String): String = this[field].toString()
