/*
 * Converts FirestoreBasketRequest to and from a JSON object with one key per constructor
 * parameter, spelled exactly like the property names. fromJson reads keys in any order into local
 * variables and tracks in a bitmask which defaulted parameters were present. It then either calls
 * the constructor directly or, when a default is needed, calls the defaults constructor by
 * reflection, caching it in constructorRef. toJson passes all eleven keys to the writer in
 * declaration order.
 */
package io.dranotro.menu.preorder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FirestoreBasketRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FirestoreBasketRequest>() {
  /**
   * selectName returns a key's index in this list, so the when branches in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("BasketDocumentId",
      "FirstName", "LastName", "Email", "PhoneNumber", "Comment", "PaymentOptionId",
      "TotalPriceInCents", "ReusablePackagingSystemId", "TableExternalId", "Source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "BasketDocumentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "FirstName")

  /**
   * Boxed Long type, so a JSON null can be read into the Long? properties.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "PaymentOptionId")

  /**
   * Primitive int adapter; a null it returns for Source is rejected in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "Source")

  /**
   * Defaults constructor, looked up on the first read that needs it and reused afterwards;
   * concurrent first reads may each look it up before one of them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<FirestoreBasketRequest>? = null

  /**
   * Capacity 44 is the exact length: 21 characters of "GeneratedJsonAdapter(", 22 of the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FirestoreBasketRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): FirestoreBasketRequest {
    val result: FirestoreBasketRequest
    reader.beginObject()
    var basketDocumentId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var comment: String? = null
    var paymentOptionId: Long? = null
    var totalPriceInCents: Long? = null
    var reusablePackagingSystemId: Long? = null
    var tableExternalId: String? = null
    // Starts at 0 and is only overwritten with a non-null value, so the later source!! and the
    // primitive int argument never see null.
    var source: Int? = 0
    // One bit per constructor parameter, all set at first; a set bit tells the defaults
    // constructor to use that parameter's default. Only the bits of the two defaulted parameters
    // are ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped; a repeated known key simply overwrites the
          // earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null is rejected here with unexpectedNull, while an absent key is caught
          // after the loop with missingProperty.
          basketDocumentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("BasketDocumentId",
              "BasketDocumentId", reader)
        }
        1 -> {
          firstName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          lastName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          comment = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          paymentOptionId = nullableLongAdapter.fromJson(reader)
        }
        7 -> {
          totalPriceInCents = nullableLongAdapter.fromJson(reader)
          // Clears bit 7 (0x80), the position of TotalPriceInCents, so an explicit JSON null is
          // passed through instead of being replaced by the default.
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        8 -> {
          reusablePackagingSystemId = nullableLongAdapter.fromJson(reader)
        }
        9 -> {
          tableExternalId = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          source = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Source", "Source",
                  reader)
          // Clears bit 10 (0x400), the position of Source.
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFB7F is -1 with bits 7 and 10 cleared, meaning both defaulted keys were read; a body
    // holding only BasketDocumentId leaves mask0 at -1 and takes the reflective path.
    if (mask0 == 0xFFFFFB7F.toInt()) {
      // All parameters with defaults are provided, evaluate the  constructor directly.
      @Suppress("UNCHECKED_CAST")
      result = FirestoreBasketRequest(
        BasketDocumentId = basketDocumentId ?: throw Util.missingProperty("BasketDocumentId", "BasketDocumentId", reader),
        FirstName = firstName,
        LastName = lastName,
        Email = email,
        PhoneNumber = phoneNumber,
        Comment = comment,
        PaymentOptionId = paymentOptionId,
        TotalPriceInCents = totalPriceInCents,
        ReusablePackagingSystemId = reusablePackagingSystemId,
        TableExternalId = tableExternalId,
        Source = source!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<FirestoreBasketRequest> = this.constructorRef ?:
          FirestoreBasketRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Checked after the constructor lookup, so a missing BasketDocumentId still caches the
      // constructor before the read fails.
      val basketDocumentId1 = basketDocumentId ?: throw Util.missingProperty("BasketDocumentId",
          "BasketDocumentId", reader)
      // The mask goes in as argument 12, so parameters whose bit is still set get their declared
      // defaults, here null for TotalPriceInCents and 0 for Source.
      result = localConstructor.newInstance(
          basketDocumentId1, // 1: BasketDocumentId
          firstName, // 2: FirstName
          lastName, // 3: LastName
          email, // 4: Email
          phoneNumber, // 5: PhoneNumber
          comment, // 6: Comment
          paymentOptionId, // 7: PaymentOptionId
          totalPriceInCents, // 8: TotalPriceInCents
          reusablePackagingSystemId, // 9: ReusablePackagingSystemId
          tableExternalId, // 10: TableExternalId
          source, // 11: Source
          mask0, // 12: mask0
          null // 13: DefaultConstructorMarker
      )
    }
    return result
  }

  /**
   * A null value throws; wrapping the adapter with nullSafe() writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: FirestoreBasketRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each of the eleven keys is handed to the writer in constructor order whatever its value; how
    // null values are emitted is left to the writer's settings.
    writer.beginObject()
    writer.name("BasketDocumentId")
    stringAdapter.toJson(writer, value_.BasketDocumentId)
    writer.name("FirstName")
    nullableStringAdapter.toJson(writer, value_.FirstName)
    writer.name("LastName")
    nullableStringAdapter.toJson(writer, value_.LastName)
    writer.name("Email")
    nullableStringAdapter.toJson(writer, value_.Email)
    writer.name("PhoneNumber")
    nullableStringAdapter.toJson(writer, value_.PhoneNumber)
    writer.name("Comment")
    nullableStringAdapter.toJson(writer, value_.Comment)
    writer.name("PaymentOptionId")
    nullableLongAdapter.toJson(writer, value_.PaymentOptionId)
    writer.name("TotalPriceInCents")
    nullableLongAdapter.toJson(writer, value_.TotalPriceInCents)
    writer.name("ReusablePackagingSystemId")
    nullableLongAdapter.toJson(writer, value_.ReusablePackagingSystemId)
    writer.name("TableExternalId")
    nullableStringAdapter.toJson(writer, value_.TableExternalId)
    writer.name("Source")
    intAdapter.toJson(writer, value_.Source)
    writer.endObject()
  }
}
