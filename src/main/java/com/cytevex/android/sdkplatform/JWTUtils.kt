package com.cytevex.android.sdkplatform

import android.util.Base64
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

object JWTUtils {
  /**
   * Index 1 is the payload segment of a header.payload.signature token. Only the exact value
   * "PRACTITIONER" yields PRACTIONNER; a missing, empty or any other type gives PATIENT.
   */
  fun decoded(JWTEncoded: String): EnumEncounterUserType {
    // Stays NONE when the token cannot be decoded.
    var userType = EnumEncounterUserType.NONE
    try {
      var split = JWTEncoded.split(Regex("\\."))
      if (split.size > 1) {
        val obj = JSONObject(getJson(split[1]))
        val type = obj.optString("https://id.telehealth.example/prop/type")
        if (type.isNullOrEmpty()) {
          userType = EnumEncounterUserType.PATIENT
        } else if (type != "PRACTITIONER") {
          userType = EnumEncounterUserType.PATIENT
        } else userType = EnumEncounterUserType.PRACTIONNER
      }
    } catch (e: UnsupportedEncodingException) {
    } catch (e: JSONException) {
    } catch (e: IllegalArgumentException) { }

    return userType
  }

  @Throws(UnsupportedEncodingException::class)
  internal fun getJson(strEncoded: String): String {
    // JWT segments use the base64url alphabet, hence URL_SAFE.
    val decodedBytes: ByteArray = Base64.decode(strEncoded, Base64.URL_SAFE)
    return String(decodedBytes, Charsets.UTF_8)
  }
}
