/*
 * Kotlin extensions over Moshi: a fromJson that throws instead of returning null, and typed
 * adapter getters whose Type values come from MoshiTypes. JvmName fixes the Java-facing class
 * name.
 */
@file:JvmName("MoshiKt")

package io.dranotro.moshi

import com.dranotro.android.utils.backend.content.Answer
import com.dranotro.android.utils.backend.content.AnswerResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.time.LocalDate

/**
 * Throws IllegalArgumentException when the adapter yields null. Malformed JSON still fails with
 * Moshi's own exception.
 */
fun <T : Any> JsonAdapter<T>.fromJsonNonNull(string: String) : T = fromJson(string) ?: throw IllegalArgumentException("Could not deserialize '$string' using definitely non-nullable $this")


fun Moshi.adapterMapLongMapLongAnswerResponse(): JsonAdapter<MutableMap<Long, MutableMap<Long, AnswerResponse>>> = adapter(MoshiTypes.MapLongMapLongAnswerResponse)

fun Moshi.adapterMutableMapLocalDateMutableMapLongAnswer(): JsonAdapter<MutableMap<LocalDate, MutableMap<Long, Answer>>> = adapter(MoshiTypes.MapLocalDateMapLongAnswer)
/**
 * Both set getters use the same MoshiTypes.SetLong and differ only in the declared Kotlin set
 * type.
 */
fun Moshi.adapterMutableSetLong() = adapter<MutableSet<Long>>(MoshiTypes.SetLong)
fun Moshi.adapterSetLong(): JsonAdapter<Set<Long>> = adapter<Set<Long>>(MoshiTypes.SetLong)
