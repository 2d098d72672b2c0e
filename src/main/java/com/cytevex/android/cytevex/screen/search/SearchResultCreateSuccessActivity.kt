/*
 * Confirms a created appointment: on creation it sets a light status bar, shows the success layout
 * and broadcasts the validated-appointment action, and tapping the end view only closes this
 * screen.
 */
package com.cytevex.android.cytevex.screen.search

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.consulter.ConsulterActivity

class SearchResultCreateSuccessActivity : BaseActivity() {

    lateinit var actionGo: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()

        setContentView(R.layout.activity_create_appointement_success)
        // The booking is validated: the consulter screen behind closes as well.
        sendBroadcast(Intent(ConsulterActivity.appointmentValidatedFilter))

        actionGo = findViewById(R.id.end)
        // The search activity already finished itself when it opened this screen, so closing here
        // leaves whatever remains below it.
        actionGo.setOnClickListener { finish() }
    }
}
