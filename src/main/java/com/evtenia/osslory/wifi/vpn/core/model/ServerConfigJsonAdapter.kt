/*
 * Reads and writes ServerConfig as JSON: "password", "port" and "method" as strings, and "ips" as
 * an array handled by a List<IpConfig> adapter that Moshi supplies. fromJson tracks which keys are
 * present in a bit mask. Once the object has been read, it either calls the constructor directly
 * or uses the reflective defaults constructor so absent keys get empty values. toJson writes every
 * key, empty or not.
 */
package com.evtenia.osslory.wifi.vpn.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServerConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServerConfig>() {
  /**
   * Indexes 0 to 3 must line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("password", "port", "method", "ips")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pwd")

  /**
   * A parameterized type is needed because List::class alone would lose the IpConfig element type.
   */
  private val ipsAdapter: JsonAdapter<List<IpConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IpConfig::class.java), emptySet(),
      "ips")

  @Volatile
  private var constructorRef: Constructor<ServerConfig>? = null

  override fun fromJson(reader: JsonReader): ServerConfig {
    // The keys clear bits 1, 2, 4 and 8 in order: password, port, method, ips.
    var mask0 = -1
    var pwd: String? = null
    var port: String? = null
    var method: String? = null
    var ips: List<IpConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pwd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pwd", "password",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          port = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // A null "ips" is rejected, while an empty array yields an empty list.
          ips = ipsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ips", "ips", reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were seen. JSON with only password and ips ends at
    // 0xfffffff6, so port and method fall back to "".
    return if (mask0 == 0xfffffff0.toInt()) {
      ServerConfig(
          pwd = pwd!!,
          port = port!!,
          method = method!!,
          ips = ips!!
      )
    } else {
      // The constructor is cached on first use; the extra Int and marker parameters carry the
      // default mask.
      val constructorRef = constructorRef
          ?: ServerConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults.
      constructorRef.newInstance(pwd, port, method, ips, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServerConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.pwd)
    writer.name("port")
    stringAdapter.toJson(writer, value_.port)
    writer.name("method")
    stringAdapter.toJson(writer, value_.method)
    writer.name("ips")
    // Writes the list as a JSON array, using the IpConfig element adapter for each item.
    ipsAdapter.toJson(writer, value_.ips)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ServerConfig").append(')')
      }
}
