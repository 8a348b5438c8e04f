/*
 * Converts MasterGeofences to and from JSON with Moshi, using one delegate adapter per property
 * that is resolved once when this adapter is built. fromJson walks the object key by key and
 * records which properties arrived in a bit mask. It then calls either the plain constructor or a
 * cached default-filling constructor. toJson always writes all three keys in a fixed order.
 */
package io.dranotro.model.master

import com.dranotro.android.utils.backend.content.MasterGeofence
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MasterGeofencesJsonAdapter(moshi: Moshi) : JsonAdapter<MasterGeofences>() {
	/**
	 * The position of each name here is the index matched by the when branches in fromJson, so
	 * reordering these names needs the branches reordered too.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("Updated", "Deleted", "IntegrityCheck")

	private val listOfMasterGeofenceAdapter: JsonAdapter<List<MasterGeofence>> = moshi.adapter<List<MasterGeofence>>(
		Types.newParameterizedType(List::class.java, MasterGeofence::class.java),
		emptySet(),
		"Updated"
	)

	private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter<List<Long>>(
		Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
		emptySet(),
		"Deleted"
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"IntegrityCheck"
	)

	/**
	 * Caches the default-filling constructor found by reflection; volatile so one thread sees a
	 * constructor stored by another.
	 */
	@Volatile
	private var constructorRef: Constructor<MasterGeofences>? = null

	override fun toString(): String =
		"GeneratedJsonAdapter(" + "MasterGeofences" + ")"

	override fun fromJson(reader: JsonReader): MasterGeofences {
		var Updated: List<MasterGeofence>? = null
		var Deleted: List<Long>? = null
		var IntegrityCheck: String? = null
		// A cleared bit marks a property read from the JSON; set bits fall back to the defaults
		var mask0 = -1
		reader.beginObject()

		while (reader.hasNext()) {
			// selectName returns -1 for any key not in options, and that key is skipped with its
			// value, so unknown keys never fail parsing.
			when (reader.selectName(options)) {
				0 -> {
					Updated = listOfMasterGeofenceAdapter.fromJson(reader)
					// An explicit JSON null for a present key is rejected rather than replaced by
					// the default.
					if (Updated == null) {
						throw Util.unexpectedNull("Updated", "Updated", reader)
					}
					// If only Updated and Deleted arrive, mask goes from 0xffffffff to 0xfffffffe
					// and then 0xfffffffc, leaving bit 2 set for IntegrityCheck.
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					Deleted = listOfLongAdapter.fromJson(reader)
					if (Deleted == null) {
						throw Util.unexpectedNull("Deleted", "Deleted", reader)
					}
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					IntegrityCheck = stringAdapter.fromJson(reader)
					if (IntegrityCheck == null) {
						throw Util.unexpectedNull("IntegrityCheck", "IntegrityCheck", reader)
					}
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()
		// Equal to 0xfffffff8 only when all three low bits were cleared, so every value is present
		// and no default is needed.
		if (mask0 == 0xfffffff8.toInt()) {
			return MasterGeofences(
				Updated!!,
				Deleted!!,
				IntegrityCheck!!
			)
		} else {
			// Reads the field once into a local; two threads may both look up the constructor, and
			// each stores an equivalent one.
			val localConstructor: Constructor<MasterGeofences>? = this.constructorRef
			val constructor: Constructor<MasterGeofences> =
				if (localConstructor == null) {
					this.constructorRef = MasterGeofences::class.java.getDeclaredConstructor(
						List::class.java,
						List::class.java,
						String::class.java,
						Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER
					)
					constructorRef!!
				} else {
					localConstructor
				}
			// The mask makes the constructor substitute defaults for set bits, e.g. an empty
			// string for an unread IntegrityCheck; null fills the marker parameter.
			return constructor.newInstance(Updated, Deleted, IntegrityCheck, mask0, null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: MasterGeofences?) {
		// A null top-level value is refused here; callers wanting null output must wrap the
		// adapter with nullSafe.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("Updated")
		listOfMasterGeofenceAdapter.toJson(writer, value_.Updated)
		writer.name("Deleted")
		listOfLongAdapter.toJson(writer, value_.Deleted)
		writer.name("IntegrityCheck")
		stringAdapter.toJson(writer, value_.IntegrityCheck)
		writer.endObject()
	}
}
