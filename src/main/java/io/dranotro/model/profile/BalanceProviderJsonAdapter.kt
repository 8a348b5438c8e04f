/*
 * Converts BalanceProvider to and from JSON with one cached Moshi adapter per field type. fromJson
 * accepts keys in any order and records which ones appeared in a bit mask. If all six appeared, it
 * calls the primary constructor; otherwise it calls the Kotlin defaults constructor found by
 * reflection, so absent keys take the defaults declared on BalanceProvider. toJson writes all six
 * keys in declaration order.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.payment.PaymentOption
import java.lang.reflect.Constructor

class BalanceProviderJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceProvider>() {
  /**
   * Caches the reflectively found defaults constructor; Volatile makes a value stored by one
   * thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BalanceProvider>? = null

  /**
   * Each index here matches a when branch in fromJson and also picks the bit that branch clears in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("BalanceProviderId", "Name",
      "Balance", "Limits", "ChargeConfigs", "IsPayoutAllowed")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "BalanceProviderId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "Name")

  private val localizablePriceAdapter: JsonAdapter<LocalizablePrice> =
      moshi.adapter(LocalizablePrice::class.java, emptySet(), "Balance")

  private val nullableBalanceLimitsAdapter: JsonAdapter<BalanceLimits?> =
      moshi.adapter(BalanceLimits::class.java, emptySet(), "Limits")

  private val nullableListOfPaymentOptionAdapter: JsonAdapter<List<PaymentOption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaymentOption::class.java),
      emptySet(), "ChargeConfigs")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "IsPayoutAllowed")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BalanceProvider").append(')')
  }

  override fun fromJson(reader: JsonReader): BalanceProvider {
    var BalanceProviderId: Long = 0
    var Name: String? = null
    var Balance: LocalizablePrice? = null
    var Limits: BalanceLimits? = null
    var ChargeConfigs: List<PaymentOption>? = null
    var IsPayoutAllowed: Boolean = false
    // All bits start set, and reading the key at index i clears bit i, so a bit still set marks an
    // absent parameter that needs its default. Example: if only BalanceProviderId and Balance are
    // read, bits 0 and 2 are cleared, giving 0xFFFFFFFA.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          BalanceProviderId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("BalanceProviderId", "BalanceProviderId", reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          // An explicit JSON null still counts as present, so the bit is cleared and null is
          // passed rather than the default.
          Name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          // Balance is non-null in the class, so a JSON null fails here instead of reaching the
          // constructor.
          Balance = localizablePriceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Balance",
              "Balance", reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          Limits = nullableBalanceLimitsAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          ChargeConfigs = nullableListOfPaymentOptionAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          IsPayoutAllowed = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("IsPayoutAllowed", "IsPayoutAllowed", reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning every key was read; Balance was then
    // assigned a non-null value, so the !! holds.
    if (mask0 == 0xFFFFFFC0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BalanceProvider(
          BalanceProviderId = BalanceProviderId,
          Name = Name,
          Balance = Balance!!,
          Limits = Limits,
          ChargeConfigs = ChargeConfigs,
          IsPayoutAllowed = IsPayoutAllowed
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BalanceProvider> = this.constructorRef ?:
          BalanceProvider::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, LocalizablePrice::class.java, BalanceLimits::class.java,
          List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor uses the declared default wherever a mask bit is still set, and
      // takes a trailing null marker. In the example above, Name, Limits, ChargeConfigs and
      // IsPayoutAllowed get defaults, and an unread Balance becomes LocalizablePrice.EMPTY.
      return localConstructor.newInstance(
          BalanceProviderId,
          Name,
          Balance,
          Limits,
          ChargeConfigs,
          IsPayoutAllowed,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: BalanceProvider?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written, but the writer's serializeNulls setting decides whether null-valued
    // keys appear in the output.
    writer.name("BalanceProviderId")
    longAdapter.toJson(writer, value.BalanceProviderId)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.Name)
    writer.name("Balance")
    localizablePriceAdapter.toJson(writer, value.Balance)
    writer.name("Limits")
    nullableBalanceLimitsAdapter.toJson(writer, value.Limits)
    writer.name("ChargeConfigs")
    nullableListOfPaymentOptionAdapter.toJson(writer, value.ChargeConfigs)
    writer.name("IsPayoutAllowed")
    booleanAdapter.toJson(writer, value.IsPayoutAllowed)
    writer.endObject()
  }
}
