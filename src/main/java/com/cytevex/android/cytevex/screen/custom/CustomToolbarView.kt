/*
 * Builds a toolbar row by inflating its layout into itself, with a title, optional left and right
 * icons and a practitioner picture slot. In the constructor, the title, icon drawables and
 * visibility flags are read from XML attributes, then inflateLayout applies them to the inflated
 * children and routes icon clicks to customToolbarListener. Once built, setTitle animates title
 * changes and setPicture loads a circular image with Glide, showing an initial on a drawable if
 * loading fails.
 */
package com.cytevex.android.cytevex.screen.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.cytevex.android.cytevex.R
import com.transitionseverywhere.ChangeText
import unnamed.CustomToolbarListener
import unnamed.StringUtils

class CustomToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var rightIcon: ImageView
    private lateinit var leftIcon: ImageView
    private lateinit var title: TextView
    private lateinit var titleLayout: RelativeLayout
    private lateinit var practitionerPicture: ImageView
    private lateinit var practitionerInitial: TextView
    /**
     * Must be set before either icon is tapped, because the click handlers read it and an unset
     * lateinit throws on access.
     */
    lateinit var customToolbarListener: CustomToolbarListener
    private var titleText: String? = null
    private var rightIconDrawable: Drawable? = null
    private var leftIconDrawable: Drawable? = null
    /**
     * Same defaults as those given to getBoolean in init, so an absent attribute leaves the value
     * unchanged.
     */
    private var showLeftIcon = true
    private var showRightIcon = false
    private var keepRightIconSpace = false

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomToolbarViewAttrs,
            0,
            0
        )
        try {
            titleText = typedArray.getString(R.styleable.CustomToolbarViewAttrs_ctv_title)
            rightIconDrawable = typedArray.getDrawable(R.styleable.CustomToolbarViewAttrs_ctv_rightIcon)
            leftIconDrawable = typedArray.getDrawable(R.styleable.CustomToolbarViewAttrs_ctv_leftIcon)
            showLeftIcon = typedArray.getBoolean(R.styleable.CustomToolbarViewAttrs_ctv_leftIconVisible, true)
            showRightIcon = typedArray.getBoolean(R.styleable.CustomToolbarViewAttrs_ctv_rightIconVisible, false)
            keepRightIconSpace = typedArray.getBoolean(R.styleable.CustomToolbarViewAttrs_ctv_rightIconKeepSpace, false)
        } finally {
            // Recycling in finally releases the TypedArray even when one of the reads throws.
            typedArray.recycle()
        }

        // Must follow the attribute reads, because it applies titleText, the drawables and the
        // flags to the children.
        inflateLayout()
    }

    private fun inflateLayout() {
        // Passing this view as root attaches the layout as its children and returns this view, so
        // the findViewById calls below search the inflated tree.
        val inflatedView = inflate(context, R.layout.custom_toolbar_layout, this)
        rightIcon = inflatedView.findViewById(R.id.right_icon)
        leftIcon = inflatedView.findViewById(R.id.left_icon)
        title = inflatedView.findViewById(R.id.title)
        titleLayout = inflatedView.findViewById(R.id.title_layout)
        val practitionerLayout: RelativeLayout = inflatedView.findViewById(R.id.practitionner_layout)
        practitionerPicture = inflatedView.findViewById(R.id.practitionner_image)
        val practitionerName: TextView = inflatedView.findViewById(R.id.name)
        val practitionerSkill: TextView = inflatedView.findViewById(R.id.skill)
        practitionerInitial = inflatedView.findViewById(R.id.initial)

        title.text = titleText

        // The right icon becomes VISIBLE only with a drawable and rightIconVisible true; all other
        // cases end INVISIBLE, keeping its space. For example, a drawable with rightIconVisible
        // false goes to the keepRightIconSpace branch and is set but hidden.
        if (rightIconDrawable != null && showRightIcon) {
            rightIcon.setImageDrawable(rightIconDrawable)
            rightIcon.visibility = View.VISIBLE
        }else if (keepRightIconSpace) {
            rightIcon.setImageDrawable(rightIconDrawable)
            rightIcon.visibility = View.INVISIBLE
        } else {
            rightIcon.visibility = View.INVISIBLE
        }
        rightIcon.setOnClickListener { customToolbarListener.onRightIconClick() }
        // With no drawable and showLeftIcon true, neither branch runs, so the icon keeps whatever
        // visibility and image the layout gives it.
        if (leftIconDrawable != null && showLeftIcon) {
            leftIcon.setImageDrawable(leftIconDrawable)
            leftIcon.visibility = View.VISIBLE
        } else if (!showLeftIcon) {
            leftIcon.visibility = View.INVISIBLE
        }

        leftIcon.setOnClickListener { customToolbarListener.onLeftIconClick() }
    }

    fun setPicture(
        imagePath: String,
        initial: String,
        @DrawableRes defaultBackgroundPicture: Int
    ) {
        // Loads imagePath into practitionerPicture, cropped to a circle, caching both the source
        // and the transformed result on disk.
        Glide.with(context)
            .load(imagePath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Fall back to the initial on a default background
                    practitionerInitial.visibility = View.VISIBLE
                    practitionerInitial.text = initial.toUpperCase()
                    practitionerPicture.visibility = View.GONE
                    practitionerInitial.background = context.getDrawable(defaultBackgroundPicture)
                    // Returning false leaves Glide to continue its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide place the drawable in practitionerPicture;
                    // visibilities are not touched here.
                    return false
                }
            })
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(practitionerPicture)
    }

    fun setTitle(newTitle: String) {
        // Has to start before the text changes. The transition captures the current text now and
        // animates to the new one, with the old text fading out before the new one fades in.
        TransitionManager.beginDelayedTransition(
            titleLayout,
            ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN)
        )
        val formatedTitle = StringUtils.format(newTitle)
        title.text = formatedTitle
    }


}
