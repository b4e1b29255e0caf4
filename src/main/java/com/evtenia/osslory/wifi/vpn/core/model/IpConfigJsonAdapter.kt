/*
 * Converts IpConfig to and from JSON with Moshi, mapping "ip", "countryCode" and "displayName"
 * onto the three properties through one shared String adapter. fromJson records in a bit mask
 * which keys it has seen. When all three are present it calls the constructor directly; otherwise
 * it reflects on the defaults-aware constructor so that missing keys take their declared
 * empty-string defaults. toJson always writes all three keys.
 */
package com.evtenia.osslory.wifi.vpn.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IpConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IpConfig>() {
  /**
   * Option indexes 0, 1 and 2 must stay in the same order as the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ip", "countryCode", "displayName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  @Volatile
  private var constructorRef: Constructor<IpConfig>? = null

  override fun fromJson(reader: JsonReader): IpConfig {
    // Starts with all bits set; reading ip clears bit 1, countryCode clears bit 2 and displayName
    // clears bit 4.
    var mask0 = -1
    var address: String? = null
    var countryCode: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails with an error naming the property and the key, instead of
          // falling back to the default.
          address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "ip",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
              "countryCode", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "displayName", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields in the JSON do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits are cleared. With only "ip" present the mask ends as
    // 0xfffffffe, so the reflective path runs and countryCode and name become "".
    return if (mask0 == 0xfffffff8.toInt()) {
      IpConfig(
          address = address!!,
          countryCode = countryCode!!,
          name = name!!
      )
    } else {
      val constructorRef = constructorRef
          ?: IpConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The mask tells the constructor which parameters take defaults; the trailing null fills the
      // marker parameter.
      constructorRef.newInstance(address, countryCode, name, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: IpConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ip")
    stringAdapter.toJson(writer, value_.address)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("IpConfig").append(')')
      }
}
