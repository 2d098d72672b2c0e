/*
 * Pairs an optional cached local file with its download URL and titles.
 */
package com.cytevex.android.cytevex.data.model

import java.io.File

data class EncounterFile(val localFileInCache: File?, var fileName: String = "", val downloadUrl: String, var downloadTitle: String = "")
