/*
 * A RelativeLayout that inflates a Button and a ProgressBar and swaps between them with circular
 * reveal animations. showLoader shrinks the button to nothing, then hides it, shows the progress
 * bar and sets inLoaderMode once the animation ends. showButton grows the button back and clears
 * the flag the same way. setLoaderListener installs the button's click handler, which runs
 * showLoader first when autoLoading is on and then calls the listener. XML attributes set the
 * starting label, enabled state and autoLoading.
 */
package com.cytevex.android.cytevex.screen.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.cytevex.android.cytevex.R

import kotlin.math.hypot

class LoaderButton(context: Context, val attributeSet: AttributeSet) : RelativeLayout(context,attributeSet)
{

    private val button: Button

    private val progressBar: ProgressBar

    private var loaderListener: LoaderListener? = null

    /**
     * Changes only when a reveal animation ends or setInLoaderMode is called, so it can differ
     * from what is on screen while an animation runs.
     */
    private var inLoaderMode = false

    /**
     * Holds the label read from XML; the setLabel overloads change only the button text, not this
     * field.
     */
    private var label: String = ""

    private var autoLoading = false

    init
    {
        inflate(context, R.layout.custom_loader_button,this)
        button = findViewById(R.id.button)
        progressBar = findViewById(R.id.progressBar)
        val typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.LoaderButton)

        typedArray.getString(R.styleable.LoaderButton_lb_label)?.let {
            label = it
            button.text = it
        }


        // The button starts disabled unless lb_enabled is true in the layout XML.
        button.isEnabled = typedArray.getBoolean(R.styleable.LoaderButton_lb_enabled, false)
        autoLoading = typedArray.getBoolean(R.styleable.LoaderButton_lb_autoLoading, false)
    }


    fun setButtonEnabled(isEnabled: Boolean)
    {
        button.isEnabled = isEnabled
    }

    fun disableButton(){
        button.isEnabled = false
    }

    fun enableButton(){
        button.isEnabled = true
    }

    fun showButton()
    {
        try
        {
            // For a 200x60 button, x is 100 and y is 30, so the radius is hypot(100, 30), about
            // 104.4, which reaches the corners from the center and covers the whole button.
            val x = button.width / 2
            val y = button.height / 2
            val radius = hypot(x.toDouble(), y.toDouble()).toFloat()

            // The circle grows from 0 to the full radius, and the button is made visible before
            // the animation starts so the reveal can be seen.
            val anim = ViewAnimationUtils.createCircularReveal(button, x, y, 0f, radius)
            button.visibility = View.VISIBLE

            anim.addListener(object : AnimatorListenerAdapter()
            {
                override fun onAnimationEnd(animation: Animator)
                {
                    super.onAnimationEnd(animation)
                    // The flag clears only at the end of the animation, so isInLoaderMode stays
                    // true while the button is still growing.
                    inLoaderMode = false
                    button.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            })
            anim.start()

        } catch (e: Exception)
        {
            // Any exception from creating or starting the animator lands here, and the final state
            // is set at once without animating.
            button.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    fun isInLoaderMode(): Boolean
    {
        return inLoaderMode
    }

    fun showLoader()
    {
        val x = button.width / 2
        val y = button.height / 2
        val radius = hypot(x.toDouble(), y.toDouble()).toFloat()
        // The radius runs from full to 0, the reverse of showButton, so the button shrinks into
        // its center.
        val anim = ViewAnimationUtils.createCircularReveal(button, x, y, radius, 0f)
        anim.addListener(object : AnimatorListenerAdapter()
        {
            override fun onAnimationEnd(animation: Animator)
            {
                super.onAnimationEnd(animation)
                // INVISIBLE keeps the button's layout space, so the view keeps its size while the
                // progress bar is shown.
                button.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE
                inLoaderMode = true
            }
        })

        anim.start()
    }

    fun setAutoLoading(_autoLoading: Boolean)
    {
        autoLoading = _autoLoading
    }

    fun setButtonBackground(background: Int)
    {
        button.setBackgroundResource(background)
    }

    fun setInLoaderMode(inmode: Boolean)
    {
        inLoaderMode = inmode
    }

    /**
     * Takes a string resource id; the String overload below sets the text directly.
     */
    fun setLabel(_label: Int)
    {
        button.setText(_label)
    }

    fun setLabelColor(_color: Int)
    {
        button.setTextColor(_color);
    }

    /**
     * Replaces any earlier click handler, and autoLoading is read on each click, so a later
     * setAutoLoading call still applies.
     */
    fun setLoaderListener(loaderListener: LoaderListener)
    {
        this.loaderListener = loaderListener

        button.setOnClickListener(OnClickListener {

            if (autoLoading)
            {
                showLoader()
            }

            loaderListener.onClick()
        })
    }

    interface LoaderListener
    {
        fun onClick()
    }


    fun setLabel(label: String)
    {
        button.text = label
    }
}
