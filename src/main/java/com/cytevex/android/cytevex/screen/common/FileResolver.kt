package com.cytevex.android.cytevex.screen.common

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Turns a picked document's URI into a readable file. A file:// URI is used as is; a content://
 * one is copied into the cache under its display name (so the name keeps its extension, which
 * callers use to tell images from PDFs).
 */
object FileResolver {

    fun getFileFromUri(context: Context, uri: Uri): File {
        if (ContentResolver.SCHEME_FILE == uri.scheme && uri.path != null) {
            return File(uri.path!!)
        }
        val file = File(context.cacheDir, displayName(context, uri))
        context.contentResolver.openInputStream(uri).use { input ->
            requireNotNull(input) { "No content for $uri" }
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return file
    }

    private fun displayName(context: Context, uri: Uri): String {
        var name: String? = null
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) name = cursor.getString(0)
        }
        if (name.isNullOrBlank()) {
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            name = "document_${System.currentTimeMillis()}" + (extension?.let { ".$it" } ?: "")
        }
        // Only the last path segment is kept, so a name cannot leave the cache directory.
        return File(name!!).name
    }
}
