/*
 * Converts Master to and from JSON by delegating each of its six properties to an adapter resolved
 * from Moshi when this adapter is built, so that Moshi instance must already supply adapters for
 * the nested master types and Date. fromJson works like the geofence adapter: it tracks the
 * properties it has read in a bit mask and then picks the direct constructor or a cached
 * default-filling one. toJson writes all six keys in a fixed order.
 */
package io.dranotro.model.master

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class MasterJsonAdapter(moshi: Moshi) : JsonAdapter<Master>() {
	/**
	 * Index order here must match the when branches in fromJson; bit n of the mask belongs to the
	 * name at index n.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("Stores", "BonusLevels", "Coupons", "Geofences", "IntegrityCheck", "CreationDate")

	private val masterStoresAdapter: JsonAdapter<MasterStores> = moshi.adapter<MasterStores>(
		MasterStores::class.java,
		emptySet(),
		"Stores"
	)

	private val masterBonusLevelsAdapter: JsonAdapter<MasterBonusLevels> = moshi.adapter<MasterBonusLevels>(
		MasterBonusLevels::class.java,
		emptySet(),
		"BonusLevels"
	)

	private val masterCouponsAdapter: JsonAdapter<MasterCoupons> = moshi.adapter<MasterCoupons>(
		MasterCoupons::class.java,
		emptySet(),
		"Coupons"
	)

	private val masterGeofencesAdapter: JsonAdapter<MasterGeofences> = moshi.adapter<MasterGeofences>(
		MasterGeofences::class.java,
		emptySet(),
		"Geofences"
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"IntegrityCheck"
	)

	/**
	 * CreationDate goes through whatever Date adapter the Moshi instance was given, so the date
	 * format is decided there.
	 */
	private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
		Date::class.java,
		emptySet(),
		"CreationDate"
	)

	@Volatile
	private var constructorRef: Constructor<Master>? = null

	override fun toString(): String =
		"GeneratedJsonAdapter(" + "Master" + ")"

	override fun fromJson(reader: JsonReader): Master {
		var Stores: MasterStores? = null
		var BonusLevels: MasterBonusLevels? = null
		var Coupons: MasterCoupons? = null
		var Geofences: MasterGeofences? = null
		var IntegrityCheck: String? = null
		var CreationDate: Date? = null
		// A cleared bit marks a property read from the JSON; set bits fall back to the defaults
		var mask0 = -1
		reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// Nested objects are parsed by their own adapters, which consume the whole
					// nested value before this loop reads the next key.
					Stores = masterStoresAdapter.fromJson(reader)
					if (Stores == null) {
						throw Util.unexpectedNull("Stores", "Stores", reader)
					}
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					BonusLevels = masterBonusLevelsAdapter.fromJson(reader)
					if (BonusLevels == null) {
						throw Util.unexpectedNull("BonusLevels", "BonusLevels", reader)
					}
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					Coupons = masterCouponsAdapter.fromJson(reader)
					if (Coupons == null) {
						throw Util.unexpectedNull("Coupons", "Coupons", reader)
					}
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					Geofences = masterGeofencesAdapter.fromJson(reader)
					if (Geofences == null) {
						throw Util.unexpectedNull("Geofences", "Geofences", reader)
					}
					// Bit 3 is cleared for Geofences; each branch clears a different bit, so the
					// mask records exactly which of the six keys arrived.
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				4 -> {
					IntegrityCheck = stringAdapter.fromJson(reader)
					if (IntegrityCheck == null) {
						throw Util.unexpectedNull("IntegrityCheck", "IntegrityCheck", reader)
					}
					mask0 = mask0 and 0xffffffef.toInt()
				}
				5 -> {
					CreationDate = dateAdapter.fromJson(reader)
					if (CreationDate == null) {
						throw Util.unexpectedNull("CreationDate", "CreationDate", reader)
					}
					mask0 = mask0 and 0xffffffdf.toInt()
				}
				-1 -> {
					// Unknown keys are skipped together with their values.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()
		// 0xffffffc0 means bits 0 to 5 are all cleared; if only CreationDate is missing, the mask
		// stays 0xffffffe0 with bit 5 set, and the reflective path runs.
		if (mask0 == 0xffffffc0.toInt()) {
			return Master(
				Stores!!,
				BonusLevels!!,
				Coupons!!,
				Geofences!!,
				IntegrityCheck!!,
				CreationDate!!
			)
		} else {
			val localConstructor: Constructor<Master>? = this.constructorRef
			val constructor: Constructor<Master> =
				if (localConstructor == null) {
					// The synthetic constructor takes the six properties, then an int mask, then a
					// marker parameter, matching the arguments passed below.
					this.constructorRef = Master::class.java.getDeclaredConstructor(
						MasterStores::class.java,
						MasterBonusLevels::class.java,
						MasterCoupons::class.java,
						MasterGeofences::class.java,
						String::class.java,
						Date::class.java,
						Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER
					)
					constructorRef!!
				} else {
					localConstructor
				}
			// Set bits make the constructor use the declared defaults for those properties instead
			// of the null locals passed in.
			return constructor.newInstance(Stores, BonusLevels, Coupons, Geofences, IntegrityCheck, CreationDate, mask0, null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: Master?) {
		// A null Master is refused; wrap the adapter with nullSafe to write a JSON null.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		// All six keys are always written, and empty or default values are not omitted.
		writer.beginObject()
		writer.name("Stores")
		masterStoresAdapter.toJson(writer, value_.Stores)
		writer.name("BonusLevels")
		masterBonusLevelsAdapter.toJson(writer, value_.BonusLevels)
		writer.name("Coupons")
		masterCouponsAdapter.toJson(writer, value_.Coupons)
		writer.name("Geofences")
		masterGeofencesAdapter.toJson(writer, value_.Geofences)
		writer.name("IntegrityCheck")
		stringAdapter.toJson(writer, value_.IntegrityCheck)
		writer.name("CreationDate")
		dateAdapter.toJson(writer, value_.CreationDate)
		writer.endObject()
	}
}
