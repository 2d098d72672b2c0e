/*
 * Runs a sign-in flow as a small state machine kept in currentStep. Each step swaps a fragment
 * into the container and updates the title label, the gradient progress bar and a sliding "n/2"
 * step index. The view model's LiveData moves the flow forward: a code-needed signal advances the
 * step, a login success opens the home screen, and a sent reset email shows a dialog that goes
 * back. Back presses reset the view model and rewind currentStep and the header, then let the
 * framework pop the fragment back stack, so the header and the stack move together. Fragments
 * reach the activity through the Listener callbacks.
 */
package com.cytevex.android.cytevex.screen.signin

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.NotificationExchangeModel
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import com.cytevex.android.cytevex.fcm.CytevexFirebaseMessagingService
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.home.HomeActivity
import com.progress.progressview.ProgressView

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import androidx.core.content.ContextCompat
import unnamed.Listener
import androidx.lifecycle.Observer
import unnamed.SignInConfirmationCodeFragment
import unnamed.SignInEmailFragment
import unnamed.SignInForgottenPasswordFragment
import unnamed.SignInNewPasswordFragment
import unnamed.TwoFactorViewModel
import androidx.lifecycle.ViewModelLazy

class SignInActivity : BaseActivity(), HasAndroidInjector, Listener {
    /**
     * Step-one position of the index, set once layout is done in onCreate and 0 until then.
     */
    var startX: Float = 0f
    /**
     * Step-two position, near the right edge of the display.
     */
    var endX: Float = 0f

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is built on first access of viewModel with the injected factory, so nothing
     * may read it before AndroidInjection.inject runs in onCreate.
     */
    private val viewModelLazy =
        ViewModelLazy(TwoFactorViewModel::class, { viewModelStore }, { viewModelFactory })
    val viewModel: TwoFactorViewModel
        get() = viewModelLazy.value

    lateinit var stepIndex: TextView
    lateinit var stepProgress: ProgressView
    lateinit var label: TextView
    /**
     * Starts at CONNEXION to match the email fragment that onCreate shows without a back stack
     * entry.
     */
    private var currentStep: SignInStep = SignInStep.CONNEXION

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because fragments restored there may ask this
        // activity for their injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        applyStatusBarStyle()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_sign_in)

        stepIndex = findViewById(R.id.step_index)
        stepProgress = findViewById(R.id.step_progress)
        label = findViewById(R.id.label)

        // The first fragment is kept off the back stack, so back at this step leaves the activity
        // instead of showing an empty container.
        replaceFragment(
            SignInEmailFragment.newInstance(),
            false,
            SignInEmailFragment.tag()
        )

        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        // Step index positions depend on its measured width, known only after layout
        stepIndex.post {
            // The width comes from the display size, read once. For example, a 1080 px wide
            // display and a 60 px index give startX = 540 - 75 = 465 and endX = 1080 - 70 = 1010.
            startX = size.x * 0.5f - (stepIndex.width + 15)
            endX = size.x.toFloat() - (stepIndex.width + 10)
            // Setting x stores x minus the view's layout left as translationX; animateStepIndex
            // animates x too, so both place the index at the same positions.
            stepIndex.x = startX
            fadeInStepIndex()
        }

        stepProgress.setGradientColors(
            intArrayOf(
                ContextCompat.getColor(this, R.color.gradiant_start),
                ContextCompat.getColor(this, R.color.gradiant_end)
            )
        )
        // Half the bar stands for step one of two, matching the "1/2" index.
        stepProgress.setProgress(0.5f)

        val container = findViewById<ViewGroup>(R.id.root_container)
        val transition = container.layoutTransition
        transition.run {
            setDuration(750L)
            // CHANGING also animates children that move or resize within the container, such as
            // when the label text changes width, not only views being added or removed.
            enableTransitionType(LayoutTransition.CHANGING)
        }

        // Observers are registered last because their callbacks use label and stepProgress, which
        // must be bound first.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The view model gets the activity's resume, pause and destroy events in step with the
        // lifecycle.
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    fun observeViewModel() {
        viewModel.verificationCodeNeeded.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                // The emitted value is ignored, so any emission, true or false, moves the flow one
                // step from wherever currentStep is.
                advanceStep()
            }
        })

        viewModel.loginSuccess.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                TrackingManager.trackActions(TrackingActionEnums.User_logged_in)
                val startHomeintent = Intent(
                    this@SignInActivity,
                    HomeActivity::class.java
                )
                // Notification extras that started this screen are passed on, so the home screen
                // can still handle the notification after login.
                if (intent.hasExtra(CytevexFirebaseMessagingService.notificationTypeKey)) {
                    val notificationType = intent.getSerializableExtra(
                        CytevexFirebaseMessagingService.notificationTypeKey
                    )
                    val notifData = intent.getParcelableExtra<NotificationExchangeModel?>(
                        CytevexFirebaseMessagingService.exchangeDataKey
                    )
                    startHomeintent.putExtra(
                        CytevexFirebaseMessagingService.notificationTypeKey,
                        notificationType
                    )
                    startHomeintent.putExtra(
                        CytevexFirebaseMessagingService.exchangeDataKey,
                        notifData
                    )
                }
                startActivity(startHomeintent)
                // Closes this activity and those below it in the task, so back from the home
                // screen does not return to sign-in.
                finishAffinity()
            }
        })

        viewModel.forgotPasswordSent.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                TrackingManager.trackActions(TrackingActionEnums.Sent_email_psswd)
                val alertDialog = AlertDialog.Builder(this@SignInActivity).create()
                alertDialog.setTitle(R.string.forgotten_password)
                alertDialog.setMessage(getString(R.string.forgotten_password_email_message))
                // With cancel disabled, only the Ok button closes the dialog. Its onBackPressed
                // call rewinds PASSWORD_FORGOTTEN_CODE to CONNEXION and pops the reset fragment.
                alertDialog.setCancelable(false)
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    "Ok", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            onBackPressed()
                        }
                    })
                alertDialog.show()
            }
        })
    }

    /**
     * From CONNEXION, it pushes the code fragment, fills the bar and slides the index right. From
     * CONFIRMATION_CODE, it hands off to submitCode. From PASSWORD_FORGOTTEN_CODE, it pushes the
     * new-password fragment. At PASSWORD_FORGOTTEN_NEW_PASSWORD, it does nothing.
     */
    fun advanceStep() {
        when (currentStep) {
            SignInStep.CONNEXION -> {
                label.text = "Code de confirmation"
                currentStep = SignInStep.CONFIRMATION_CODE
                stepProgress.setProgress(1.0f)
                replaceFragment(
                    SignInConfirmationCodeFragment.newInstance(),
                    true,
                    SignInConfirmationCodeFragment.TAG

                )
                // The text stays "1/2" until the slide ends.
                animateStepIndex(endX, "2/2")
            }

            SignInStep.CONFIRMATION_CODE -> {
                submitCode();
            }

            SignInStep.PASSWORD_FORGOTTEN_CODE -> {
                // The red gradient and full bar from onPasswordForgottenClicked stay as they are.
                label.text = "Nouveau mot de passe"
                currentStep = SignInStep.PASSWORD_FORGOTTEN_NEW_PASSWORD
                replaceFragment(
                    SignInNewPasswordFragment.newInstance(),
                    true,
                    SignInNewPasswordFragment.TAG
                )
            }

            else -> {}
        }
    }

    fun submitCode() {
    }

    override fun onBackClicked() {
        // Sends the fragments' back button through the same rewind logic as the system back key.
        onBackPressed()
    }

    /**
     * Starts the reset path. A red gradient marks it, and the index fades out because these steps
     * are not counted. The fragment goes on the back stack so back returns to the email fragment.
     */
    override fun onPasswordForgottenClicked() {
        label.text = getString(R.string.sign_in_forgotten_passwor_title)
        currentStep = SignInStep.PASSWORD_FORGOTTEN_CODE
        stepProgress.setGradientColors(
            intArrayOf(
                ContextCompat.getColor(this, R.color.hlc_red),
                ContextCompat.getColor(this, R.color.hlc_red_dark)
            )
        )
        stepProgress.setProgress(1.0f)
        replaceFragment(
            SignInForgottenPasswordFragment.newInstance(),
            true,
            SignInForgottenPasswordFragment.TAG
        )
        fadeOutStepIndex()
    }

    override fun onBackPressed() {
        // The reset runs on every back press, including from the first step.
        viewModel.reset()
        when (currentStep) {
            SignInStep.CONFIRMATION_CODE -> {
                currentStep = SignInStep.CONNEXION
                label.text = getString(R.string.connexion)
                stepProgress.setProgress(0.5f)
                animateStepIndex(startX, "1/2")
            }

            // The gradient and the bar stay red and full, since the path is still on the reset
            // branch.
            SignInStep.PASSWORD_FORGOTTEN_NEW_PASSWORD -> {
                currentStep = SignInStep.PASSWORD_FORGOTTEN_CODE
                label.text = getString(R.string.sign_in_forgotten_passwor_title)
            }

            // Restores the step-one header. The fade-in undoes the fillAfter fade-out, and the
            // gradient, bar and index position go back to their onCreate values.
            SignInStep.PASSWORD_FORGOTTEN_CODE -> {
                currentStep = SignInStep.CONNEXION
                label.text = getString(R.string.connexion)
                fadeInStepIndex()
                stepProgress.setGradientColors(
                    intArrayOf(
                        ContextCompat.getColor(this, R.color.gradiant_start),
                        ContextCompat.getColor(this, R.color.gradiant_end)
                    )
                )
                stepProgress.setProgress(0.5f)
                animateStepIndex(startX, "1/2")
            }

            else -> {}
        }
        // Must stay last: it pops the fragment whose header was just rewound. At CONNEXION the
        // back stack holds nothing, so it leaves the activity.
        super.onBackPressed()
    }

    /**
     * When shouldAdd is true, the transaction is recorded on the back stack. Popping it then
     * replays the last two animations, which enter from the left and exit to the right.
     */
    fun replaceFragment(fragment: Fragment, shouldAdd: Boolean, fragTag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        if (shouldAdd) {
            transaction.addToBackStack(null)
        }
        transaction.replace(R.id.fragment_container, fragment, fragTag)
        // commit only schedules the transaction. The fragment swap happens later on the main
        // thread.
        transaction.commit()
    }

    /**
     * This view animation only changes how the index is drawn. fillAfter keeps it at full alpha
     * after it ends. It starts 1 s after the call and lasts 1 s.
     */
    fun fadeInStepIndex() {
        val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.duration = 1000
        fadeInAnimation.startOffset = 1000
        fadeInAnimation.fillAfter = true
        stepIndex.startAnimation(fadeInAnimation)
    }

    /**
     * Same timing as fadeInStepIndex. The index stays laid out but is drawn invisible until a
     * later fade-in.
     */
    fun fadeOutStepIndex() {
        val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
        fadeOutAnimation.duration = 1000
        fadeOutAnimation.startOffset = 1000
        fadeOutAnimation.fillAfter = true
        stepIndex.startAnimation(fadeOutAnimation)
    }

    fun animateStepIndex(newX: Float, newText: String) {
        // Animates from the current x to newX through setX, which sets translationX. This matches
        // how onCreate placed the index.
        val translateAnimator = ObjectAnimator.ofFloat(stepIndex, "x", newX)
        translateAnimator.apply {
            // The slide lasts 1.4 s, easing in and out.
            duration = 1400
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    stepIndex.text = newText
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    /**
     * Two paths start at CONNEXION: CONNEXION to CONFIRMATION_CODE, and CONNEXION to
     * PASSWORD_FORGOTTEN_CODE to PASSWORD_FORGOTTEN_NEW_PASSWORD.
     */
    enum class SignInStep {
        CONNEXION, CONFIRMATION_CODE, PASSWORD_FORGOTTEN_CODE, PASSWORD_FORGOTTEN_NEW_PASSWORD
    }

}
