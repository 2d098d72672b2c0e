/*
 * Shows the screen that ends registration. Its one button records a registration-completed-closed
 * tracking action, opens the home screen, and clears the task below it.
 */
package com.cytevex.android.cytevex.screen.signup

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.home.HomeActivity
import dagger.android.AndroidInjection

class SignUpSuccessActivity : BaseActivity() {
    lateinit var actionGo: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_sign_up_success)

        actionGo = findViewById(R.id.action_go)
        actionGo.setOnClickListener {
            TrackingManager.trackActions(TrackingActionEnums.Registration_completed_closed)
            startActivity(Intent(this, HomeActivity::class.java))
            // finishAffinity closes this activity and those under it that share its affinity, so
            // pressing Back from home does not return to the sign-up screens.
            finishAffinity()
        }
    }
}
