/*
 * Holds one server address with its country code and display name, read from the JSON keys "ip",
 * "countryCode" and "displayName" and passed between Android components as a Parcelable.
 * getCountryFlag turns the country code into a bundled flag drawable. Parceling writes the three
 * strings in a fixed order, and createFromParcel reads them back in that same order.
 */
package com.evtenia.osslory.wifi.vpn.core.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.timelyi.hha.R

@JsonClass(generateAdapter = true)
data class IpConfig(
    @Json(name = "ip")
    val address: String = "",
    @Json(name = "countryCode")
    val countryCode: String = "",
    @Json(name = "displayName")
    val name: String = ""
) : Parcelable {

    /**
     * Uppercases the code first, so "ca" becomes "CA" and picks the can drawable. Several
     * spellings share one drawable, e.g. "GB", "UK" and "GBR".
     */
    fun getCountryFlag(context: Context): Drawable? {
        return ContextCompat.getDrawable(
            context,
            when (countryCode.uppercase()) {
                "US", "USA" -> R.drawable.us
                "CA", "CAN" -> R.drawable.can
                "GB", "UK", "GBR" -> R.drawable.uk
                "AUS" -> R.drawable.aus
                "JP", "JPN" -> R.drawable.jp
                "SG" -> R.drawable.sg
                "SMART" -> R.drawable.smart
                "FR" -> R.drawable.fr
                "DE" -> R.drawable.de
                else -> {
                    // Any code not listed, including the empty default, shows the unknown
                    // drawable.
                    R.drawable.unknown
                }
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: address, countryCode, name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(countryCode)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<IpConfig> {
        override fun createFromParcel(parcel: Parcel): IpConfig {
            // Reads in write order; the !! throws if a slot held null.
            return IpConfig(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IpConfig?> {
            return arrayOfNulls(size)
        }
    }
}
