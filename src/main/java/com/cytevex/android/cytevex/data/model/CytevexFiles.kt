/*
 * Pairs a shared-file response with its cached local file (null if absent), download URL and a
 * mutable upload-in-progress flag.
 */
package com.cytevex.android.cytevex.data.model

import com.cytevex.android.cytevex.data.http.response.ShareFileResponse
import java.io.File

data class CytevexFiles(
        val shareFileResponse: ShareFileResponse,
        val localFileInCache: File?,
        val downloadUrl: String,
        var fileUploadInProgress: Boolean = false
)
