/*
 * Reads and writes AdConfig as a JSON object with keys id and level. fromJson matches each key
 * against the prebuilt options and hands its value to the String or Int adapter. It records which
 * keys it saw in a bit mask. When both keys are present it calls the plain constructor. Otherwise
 * it calls the defaults-aware constructor, found by reflection and cached in constructorRef, so
 * missing fields take their declared defaults. toJson always writes both fields.
 */
package com.evtenia.osslory.wifi.admob.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdConfig>() {
  /**
   * selectName returns 0 for id and 1 for level, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "level")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "level")

  @Volatile
  private var constructorRef: Constructor<AdConfig>? = null

  override fun fromJson(reader: JsonReader): AdConfig {
    var id: String? = null
    // Starts at 0, not null, because this value goes into a primitive int parameter of the
    // reflective constructor when the key is missing.
    var level: Int? = 0

    // Bit 0 stands for id and bit 1 for level. A bit left set tells the defaults constructor to
    // use that parameter's declared default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected, not replaced by the default.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask = mask and (1.inv())
        }
        1 -> {
          level = intAdapter.fromJson(reader)
          if (level == null) {
            throw Util.unexpectedNull("level", "level", reader)
          }
          mask = mask and (2.inv())
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields don't break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, so both keys were read. Example: {"level":3} leaves the
    // mask at -3, the reflective path runs, and id takes its declared default.
    if (mask == -4) {
      return AdConfig(
          id = id!!,
          level = level!!
      )
    }
    // Its parameters are the two field values, the mask, and a marker argument, which is passed as
    // null.
    val localConstructor: Constructor<AdConfig> = constructorRef ?:
        AdConfig::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    return localConstructor.newInstance(
        id,
        level,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdConfig?) {
    if (value_ == null) {
      // A null value is refused; writing nulls needs the adapter wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("AdConfig").append(')')
  }
}
