/*
 * Pairs an event string with a list of untyped arguments.
 */
package com.cytevex.android.sdkplatform.data.model

data class CytevexNotification(val event: String, val args: List<Any>)
