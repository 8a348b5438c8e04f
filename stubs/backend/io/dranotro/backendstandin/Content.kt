// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: master data, news, surveys, recipes, reservations.
package io.dranotro.backendstandin

import com.dranotro.android.utils.backend.content.AnswerResponse
import com.dranotro.android.utils.backend.content.MasterStore
import com.dranotro.android.utils.backend.content.NewsItem
import com.dranotro.android.utils.backend.content.QuestionsBase
import com.dranotro.android.utils.backend.content.ReservationRequest
import com.dranotro.android.utils.backend.content.ReservationResponse
import com.dranotro.android.utils.backend.content.ReservationSettings
import com.dranotro.android.utils.backend.content.ReservationSlot
import com.dranotro.android.utils.backend.content.Survey
import com.dranotro.android.utils.backend.content.Tag
import com.google.android.gms.maps.model.LatLng
import io.dranotro.model.master.Master
import io.dranotro.model.store.gmaps.Directions
import io.dranotro.model.store.gmaps.Leg
import io.dranotro.model.store.gmaps.Route as MapsRoute
import io.dranotro.model.store.gmaps.Step
import io.dranotro.moshi.Lexi
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId

/** The master data (Master): the seed's stores, bonus levels, coupons and geofences with their integrity checks. */
internal object MasterData {
    /**
     * As the app checks it (MasterData.performIntegrityCheck): the md5 of each section's ids, ascending and
     * comma-separated, and for the whole the ids of all four sections in that order.
     */
    fun tree(seed: Seed): Map<String, Any?> {
        val sections = listOf("Stores" to "StoreId", "BonusLevels" to "BonusLevelId", "Coupons" to "CouponId", "Geofences" to "Id")
        val ids = sections.map { (key, idField) -> seed.list(key).map { (it[idField] as Long) }.sorted() }
        return sections.mapIndexed { index, (key, _) ->
            key to mapOf("Updated" to seed.list(key), "Deleted" to emptyList<Long>(), "IntegrityCheck" to md5(ids[index].joinToString(",")))
        }.toMap() + mapOf("IntegrityCheck" to md5(ids.flatten().joinToString(",")), "CreationDate" to "@now")
    }
}

internal class Content(private val standIn: BackendStandIn, private val seed: Seed, private val accounts: Accounts, private val loyalty: Loyalty) {
    private val stores: Array<MasterStore> = seed.get("Stores")
    private val surveys: Array<Survey> = seed.get("Surveys")
    private val qualityManagementIds = seed.list("Surveys").filter { it["QualityManagement"] == true }.map { it["Id"] as Long }.toSet()
    private val seedNews: List<NewsItem> = seed.get<Array<NewsItem>>("News").toList()
    private val news: List<NewsItem> get() = (seedNews + standIn.publishedNews).sortedByDescending { it.NewsId }
    /** Survey answers by user and survey; the newest set is what the survey shows. */
    private val answers = HashMap<Pair<Long, Long>, AnswerResponse>()
    private val surveyImages = HashMap<String, ByteArray>()
    private val reservations = ArrayList<Pair<Long, ReservationRequest>>()

    val routes = listOf(
        Route("GET", "AppTags") { json<List<Tag>>(seed.get("AppTags")) },
        Route("GET", "v2/Master", ::master),
        Route("GET", "Surveys/QualityManagement") { call -> json(surveys.filter { it.Id in qualityManagementIds }.map { answered(call, it) }.toTypedArray()) },
        Route("GET", "Surveys") { call -> json(surveysTagged(call.query("tag")).map { answered(call, it) }.toTypedArray()) },
        Route("GET", "Surveys/{surveyId}") { call -> json(answered(call, survey(call.longParam("surveyId")))) },
        Route("GET", "Stores/{storeId}/Surveys") { call ->
            val storeId = call.longParam("storeId")
            json(surveys.filter { it.StoreId == storeId || it.Stores.orEmpty().any { store -> store.Id == storeId } }.map { answered(call, it) }.toTypedArray())
        },
        Route("POST", "Surveys/NewScan", ::surveyScan),
        Route("POST", "Me/NewAnswers", ::newAnswers),
        Route("POST", "Surveys/Image", ::surveyImage),
        Route("DELETE", "Surveys/Image") { call ->
            surveyImages.remove("${call.required("guid")}/${call.required("filename")}") ?: throw ApiFailure(404, null, "No such image")
            empty()
        },
        Route("GET", "News/Feed", ::newsFeed),
        Route("GET", "News/{newsId}") { call -> json(news.firstOrNull { it.NewsId == call.longParam("newsId") } ?: throw ApiFailure(404, null, "No such news")) },
        Route("GET", "Stores/{storeId}/News") { call ->
            val storeId = call.longParam("storeId")
            json<List<NewsItem>>(page(news.filter { it.StoreIds.orEmpty().contains(storeId) }, null, call.long("eldestId"), call.long("customId"), call.long("take")))
        },
        Route("GET", "Recipes") { tree(seed.rest("Recipes")) },
        Route("GET", "Recipes/{recipeId}") { call -> tree(recipe(call.param("recipeId"))) },
        Route("POST", "Recipes/{recipeId}/SendPdf") { call ->
            val recipe = seed.list("RecipeDetails").first { it["Id"].toString() == call.param("recipeId") }
            if (recipe["HasPdf"] != true) throw ApiFailure(404, null, "This recipe has no PDF")
            standIn.mail(call.required("email"), "Recipe", "${BackendStandIn.WEB_URL}recipes/${call.param("recipeId")}.pdf")
            empty()
        },
        Route("GET", "GMaps/Directions", ::directions),
        Route("GET", "v2/Stores/{storeId}/Reservation") { call ->
            // Without a date (the app's first request) the settings of today, the first bookable day, are asked for.
            val storeId = call.longParam("storeId")
            json(reservationSettings(storeId, call.query("date")?.let(LocalDate::parse) ?: LocalDate.now(ZoneId.of(reservationConfig(storeId)["TimeZoneId"] as String))))
        },
        Route("POST", "v2/Stores/{storeId}/Reservation", ::reserve),
        Route("GET", "Stores/{storeId}/PaymentOptions") { call -> json(loyalty.paymentOptions(call.longParam("storeId"))) },
        Route("GET", "Balance/ChargeOptions") { call -> tree(accounts.balanceProviders(accounts.identify(call))) },
        Route("GET", "v2/BonusLevels/{id}/Products") { call -> tree(offerProducts("BonusLevels", "BonusLevelId", call.longParam("id"))) },
        Route("GET", "v2/Coupons/{id}/Products") { call -> tree(offerProducts("Coupons", "CouponId", call.longParam("id"))) },
    )

    /** The master data changed after [since] (ms): updated items are those created after it; the integrity checks cover all. */
    private fun master(call: Call): Reply {
        val since = call.long("since") ?: 0
        val master = Lexi.Moshi.adapter(Master::class.java).fromJsonValue(seed.restOf(MasterData.tree(seed)))!!
        return json(master.copy(
            Stores = master.Stores.copy(Updated = master.Stores.Updated.filter { (it.CreationDate?.time ?: 0) > since }),
            BonusLevels = master.BonusLevels.copy(Updated = master.BonusLevels.Updated.filter { (it.CreationDate?.time ?: 0) > since }),
            Coupons = master.Coupons.copy(Updated = master.Coupons.Updated.filter { (it.CreationDate?.time ?: 0) > since }),
            Geofences = master.Geofences.copy(Updated = master.Geofences.Updated.takeIf { since == 0L }.orEmpty()),
        ))
    }

    // ---- surveys ----

    private fun survey(id: Long) = surveys.firstOrNull { it.Id == id } ?: throw ApiFailure(404, null, "No such survey")

    private fun surveysTagged(tag: String?) = surveys.filter { survey ->
        survey.Id !in qualityManagementIds &&
            (tag.isNullOrBlank() || survey.Tags.orEmpty().any { it.Name.equals(tag, ignoreCase = true) || it.Id.toString() == tag })
    }

    /** A scanned survey code (…/qm/<code>) names a survey by its seed "Codes" or its id. */
    private fun surveyScan(call: Call): Reply {
        val code = call.text().trimEnd('/').substringAfterLast('/')
        val survey = seed.list("Surveys").firstOrNull { (it["Codes"] as? List<*>).orEmpty().contains(code) || it["Id"].toString() == code }
            ?: throw ApiFailure(404, 40, "Unknown survey code")
        return json(answered(call, survey(survey["Id"] as Long)))
    }

    /** The survey with the caller's last answers filled into its questions. */
    private fun answered(call: Call, survey: Survey): Survey =
        answers[accounts.identify(call).userId to survey.Id]?.let { withAnswers(survey, it) } ?: survey

    private fun newAnswers(call: Call): Reply {
        val identity = accounts.identify(call)
        val response = call.body<AnswerResponse>()
        if (response.SurveyId != 0L) {
            val survey = survey(response.SurveyId)
            val unknown = response.Answers.orEmpty().filter { answer -> survey.Questions.orEmpty().none { it.Id == answer.QuestionId } }
            if (unknown.isNotEmpty()) throw ApiFailure(400, 41, "Unknown questions ${unknown.map { it.QuestionId }}")
            answers[identity.userId to response.SurveyId] = response
        } else {
            loyalty.answerScan(identity, response)
        }
        return empty()
    }

    private fun surveyImage(call: Call): Reply {
        val image = call.parts().values.firstOrNull() ?: throw ApiFailure(400, 1, "No image")
        surveyImages["${call.required("guid")}/${call.required("filename")}"] = image.bytes
        return empty()
    }

    // ---- news ----

    private fun newsFeed(call: Call): Reply {
        return json(page(news.filter { !it.HideFromFeed }, call.long("newestId"), call.long("eldestId"), call.long("customId"), call.long("take")).toTypedArray())
    }

    /** Newest first; newestId gives what is newer than it, eldestId what is older, take (default 5) at most. */
    private fun page(items: List<NewsItem>, newestId: Long?, eldestId: Long?, customId: Long?, take: Long?): List<NewsItem> =
        items.filter { item ->
            (newestId == null || item.NewsId > newestId) && (eldestId == null || item.NewsId < eldestId) &&
                (customId == null || item.CustomId == customId)
        }.let { if (newestId != null) it.takeLast((take ?: 5).toInt()) else it.take((take ?: 5).toInt()) }

    // ---- recipes, directions ----

    private fun recipe(id: String) = seed.list("RecipeDetails").firstOrNull { it["Id"].toString() == id }
        ?.let { seed.restOf(it - "Id") } ?: throw ApiFailure(404, null, "No such recipe")

    /** A straight route from origin to destination ("lat,lng" each); the stand-in knows no roads. */
    private fun directions(call: Call): Reply {
        fun point(name: String) = call.required(name).split(',').let { LatLng(it[0].trim().toDouble(), it[1].trim().toDouble()) }
        return json(Directions(listOf(MapsRoute(listOf(Leg(listOf(Step(listOf(point("origin"), point("destination"))))))))))
    }

    private fun offerProducts(section: String, idField: String, id: Long): List<*> =
        seed.list(section).firstOrNull { it[idField] == id }?.let { it["Products"] as? List<*> ?: emptyList<String>() }
            ?: throw ApiFailure(404, null, "No such offer")

    // ---- reservations ----

    private fun reservationConfig(storeId: Long) =
        seed.section("Reservations")[storeId.toString()] as? Map<String, Any?>
            ?: throw ApiFailure(404, 100, "This store takes no reservations")

    /** The slots of [date] with the persons reserved so far; none on closed days or beyond the days bookable in advance. */
    private fun reservationSettings(storeId: Long, date: LocalDate): ReservationSettings {
        val config = reservationConfig(storeId)
        val zone = ZoneId.of(config["TimeZoneId"] as String)
        val today = LocalDate.now(zone)
        val open = date.dayOfWeek.ordinal.toLong() in (config["WeekDays"] as List<*>) &&
            !date.isBefore(today) && !date.isAfter(today.plusDays(config["MaxDaysInAdvance"] as Long))
        return ReservationSettings().apply {
            TimeZoneId = config["TimeZoneId"] as String
            Date = date
            Slots = if (!open) emptyArray() else (config["Times"] as List<*>).map { time ->
                val at = date.atTime(LocalTime.parse(time as String)).atZone(zone).toOffsetDateTime()
                ReservationSlot().apply {
                    Time = at
                    Current = reservations.filter { it.first == storeId && it.second.Time.isEqual(at) }.sumOf { it.second.PersonCount }
                    Maximum = (config["Maximum"] as Long).toInt()
                }
            }.toTypedArray()
            if (!open) {
                ExceptionTitle = config["ClosedTitle"] as String?
                ExceptionDescription = config["ClosedText"] as String?
            }
            BookedOutText = config["BookedOutText"] as String?
            PreSelection = (config["PreSelection"] as Long).toInt()
            MaxDaysInAdvance = (config["MaxDaysInAdvance"] as Long).toInt()
            MinPersonCount = (config["MinPersonCount"] as Long).toInt()
            MaxPersonCount = (config["MaxPersonCount"] as Long).toInt()
            AllowCompanies = config["AllowCompanies"] == true
            AllowComments = config["AllowComments"] == true
            AllowNotificationBySMS = config["AllowNotificationBySMS"] == true
        }
    }

    private fun reserve(call: Call): Reply {
        val storeId = call.longParam("storeId")
        val request = call.body<ReservationRequest>()
        val time: OffsetDateTime = request.Time ?: throw ApiFailure(400, 101, "No time given")
        val settings = reservationSettings(storeId, time.atZoneSameInstant(ZoneId.of(reservationConfig(storeId)["TimeZoneId"] as String)).toLocalDate())
        val slot = settings.Slots.firstOrNull { it.Time.isEqual(time) } ?: throw ApiFailure(409, 102, "There is no table at this time")
        if (request.PersonCount !in settings.MinPersonCount..settings.MaxPersonCount) throw ApiFailure(400, 103, "Not a possible number of persons")
        if (request.Name.isNullOrBlank() || (request.Email.isNullOrBlank() && request.Phone.isNullOrBlank())) throw ApiFailure(400, 104, "Name and e-mail or phone are needed")
        if (slot.Current + request.PersonCount > slot.Maximum) throw ApiFailure(409, 105, settings.BookedOutText ?: "Booked out")
        reservations += storeId to request
        val store = stores.first { it.StoreId == storeId }
        val resId = "R${storeId}-${reservations.size}"
        if (call.query("sendSms") == "true" && !request.Phone.isNullOrBlank()) {
            standIn.mail(request.Phone, "Reservation $resId", "${request.PersonCount} persons, ${store.Teaser}, $time")
        }
        request.Email?.takeIf { it.isNotBlank() }?.let { standIn.mail(it, "Reservation $resId", "${request.PersonCount} persons, ${store.Teaser}, $time") }
        return json(ReservationResponse().apply {
            ResId = resId
            RestingTime = (reservationConfig(storeId)["RestingTime"] as Long).toInt()
            CalendarSummary = "Table for ${request.PersonCount}: ${store.LoyaltyProgramName}"
            CalendarDescription = listOfNotNull(request.Name, request.Comment).joinToString("\n")
            CalendarLocation = "${store.Street}, ${store.ZIP} ${store.City}"
        })
    }
}

/** A copy of [questions] (a survey or a scan) with the answers of [response] filled into its questions. */
internal inline fun <reified T : QuestionsBase> withAnswers(questions: T, response: AnswerResponse): T {
    val copy = Lexi.Moshi.adapter(T::class.java).let { it.fromJson(it.toJson(questions))!! }
    copy.Questions.orEmpty().forEach { question ->
        response.Answers.orEmpty().firstOrNull { it.QuestionId == question.Id }?.let { answer ->
            question.Rating = answer.RatedStars
            question.Comment = answer.Comment
            question.Selections = answer.Selections
            question.SelectionIds = answer.SelectionIds
            question.Pictures = answer.Pictures
        }
    }
    return copy
}
