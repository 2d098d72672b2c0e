package com.cytevex.android.cytevex.screen.common

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule as GlideModuleBase

class MyAppGlideModule : GlideModuleBase() {

    /**
     * Glide logs at DEBUG level for every image load in the app.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.DEBUG)
    }
}
