/*
 * Keeps survey answers as one JSON string in the "preferences" shared preferences, typed as a map
 * of Long keys to maps of Long to AnswerResponse. get parses the string with Moshi. set serializes
 * and overwrites the whole map, so callers read, change and write back.
 */
package io.dranotro.survey

import android.content.Context
import androidx.core.content.edit
import com.dranotro.android.utils.backend.content.AnswerResponse
import io.dranotro.common.getPreferences
import io.dranotro.moshi.Lexi
import io.dranotro.moshi.adapterMapLongMapLongAnswerResponse
import io.dranotro.moshi.fromJsonNonNull

object SurveyCache {

    @JvmStatic
    fun get(context: Context): Map<Long, Map<Long, AnswerResponse>> =
        Lexi.Moshi.adapterMapLongMapLongAnswerResponse().fromJsonNonNull(
            context.getPreferences("preferences").getString("com.dranotro.android.SURVEY_CACHE", "{}")!!
        )

    @JvmStatic
    fun set(context: Context, cache: MutableMap<Long, MutableMap<Long, AnswerResponse>>) {
        context.getPreferences("preferences").edit {
            val json = Lexi.Moshi.adapterMapLongMapLongAnswerResponse().toJson(cache)
            putString("com.dranotro.android.SURVEY_CACHE", json)
        }
    }
}
