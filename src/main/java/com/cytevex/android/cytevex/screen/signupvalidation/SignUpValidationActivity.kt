/*
 * Shows the sign-up validation screen. Its end button opens the home screen and closes this
 * activity along with those beneath it that share its affinity.
 */
package com.cytevex.android.cytevex.screen.signupvalidation

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.home.HomeActivity

class SignUpValidationActivity : BaseActivity() {

    lateinit var end: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()
        setContentView(R.layout.activity_sign_up_validate)

        end = findViewById(R.id.end)
        end.setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java))
            // Without finishAffinity, pressing Back from home would lead back into the sign-up
            // flow.
            finishAffinity()
        }
    }
}
