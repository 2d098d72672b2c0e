package com.cytevex.android.cytevex.screen.common

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import unnamed.GlideModuleBase

class MyAppGlideModule : GlideModuleBase() {

    /**
     * Glide logs at DEBUG level for every image load in the app.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.DEBUG)
    }
}
