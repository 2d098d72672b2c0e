/*
 * Nests the patient app's version info under the "patient-app" JSON key.
 */
package com.cytevex.android.cytevex.data.http.response

import com.google.gson.annotations.SerializedName

class GetIfAppUpToDateResponse (
    @SerializedName("patient-app")
    var patientApp: AppVersionResponse
)
