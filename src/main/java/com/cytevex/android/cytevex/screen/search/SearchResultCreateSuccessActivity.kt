package com.cytevex.android.cytevex.screen.search

import android.os.Bundle
import android.widget.TextView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.common.BaseActivity

class SearchResultCreateSuccessActivity : BaseActivity() {

    lateinit var actionGo: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()

        setContentView(R.layout.activity_create_appointement_success)

        actionGo = findViewById(R.id.end) as TextView
        // This only closes the screen, because the search activity already finished itself before
        // starting this one.
        actionGo.setOnClickListener { finish() }
    }
}
