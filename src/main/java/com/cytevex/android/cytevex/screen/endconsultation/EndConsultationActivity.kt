/*
 * Shows a single-button closing screen. onCreate inflates the layout, wires the button and logs a
 * screen-view event. The button's click logs a confirmation action and then finishes the activity.
 */
package com.cytevex.android.cytevex.screen.endconsultation

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity

class EndConsultationActivity : BaseActivity() {

    private lateinit var endButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()
        setContentView(R.layout.activity_end_consultation)

        // endButton is lateinit, so it must be assigned here before any click can reach
        // onCloseConfirmClick.
        endButton = findViewById(R.id.end)
        endButton.setOnClickListener { view -> onCloseConfirmClick(view) }

        TrackingManager.trackScreen(TrackingDisplayEnums.TC_Closed)
    }

    private fun onCloseConfirmClick(view: View) {
        // The action is tracked before finish() so that it is recorded while the activity is
        // closing.
        TrackingManager.trackActions(TrackingActionEnums.TC_Closed_Confirmed)

        finish()
    }
}
