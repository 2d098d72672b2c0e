/*
 * Acts as the coroutine exception handler for an EncounterFilesActivity: an exception passed to it
 * is printed and shown to the user as a short toast.
 */
package com.cytevex.connect.pro.screen.encounterpatientprofil

import android.widget.Toast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(private val activity: EncounterFilesActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()

        // Falls back to a fixed text when the exception has no localized message.
        Toast.makeText(
            activity,
            exception.localizedMessage ?: "bim error",
            Toast.LENGTH_SHORT
        )
            .show()

    }
}
