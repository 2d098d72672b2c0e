/*
 * Describes a shared file by ids, name and type, with a patient and a practitioner that may be
 * null. The two helpers compare type ignoring case, so "IMAGE" counts as an image and "Pdf" counts
 * as a PDF.
 */
package com.cytevex.android.cytevex.data.http.response

import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.data.model.Practitioner

class ShareFileResponse(
    var sid: String,
    val id: String,
    val name: String,
    val type: String,
    val patient: Patient?,
    val practitioner: Practitioner?
) {

    fun isImageFiles(): Boolean {
      return type.equals("image", ignoreCase = true)
    }



    fun isPDF(): Boolean {
      return type.equals("pdf", ignoreCase = true)
    }
}
