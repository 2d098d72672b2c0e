package com.cytevex.android.cytevex.data.tracking

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import com.facebook.appevents.AppEventsLogger

// Central object containing functions to initialize the Firebase analytics API and log the corresponding events.
object TrackingManager {


    /**
     * This is set only by initialize, and every tracking call reads it. Call initialize before the
     * first event, or the lateinit access throws.
     */
    lateinit var context: Context
    private lateinit var facebookLogger : AppEventsLogger

    /**
     * When alsoToFacebook is false the event goes only to Firebase. When true, it is also sent through the
     * AppEventsLogger.
     */
    fun trackActions(trackingActionEnums : TrackingActionEnums, alsoToFacebook: Boolean = true){

        FirebaseAnalytics.getInstance(context).logEvent(trackingActionEnums.tag, Bundle())

        if (alsoToFacebook) {
            facebookLogger.logEvent(trackingActionEnums.tag)
        }
    }

    fun trackScreen(trackingDisplayEnums : TrackingDisplayEnums, alsoToFacebook: Boolean = true){

        FirebaseAnalytics.getInstance(context).logEvent(trackingDisplayEnums.tag, Bundle())

        if (alsoToFacebook) {
            facebookLogger.logEvent(trackingDisplayEnums.tag)
        }
    }

    /**
     * Firebase analytics API initialization function.
     */
    fun initialize(context: Context) {
        this.context = context
        facebookLogger = AppEventsLogger.newLogger(context)
    }

    /**
     * This sends only to Firebase, with an empty parameter bundle and the caller's name unchanged.
     */
    fun logCustomEvents(name:String){
        FirebaseAnalytics.getInstance(context).logEvent(name, Bundle())
    }

}
