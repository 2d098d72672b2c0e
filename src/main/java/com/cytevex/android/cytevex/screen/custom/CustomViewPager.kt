/*
 * ViewPager whose paging can be switched off. While pagingEnabled is false, both touch hooks
 * return false, so it neither intercepts touches from its pages nor scrolls; while it is true, it
 * defers to ViewPager. Paging starts enabled.
 */
package com.cytevex.android.cytevex.screen.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {

    private var pagingEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return this.pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return this.pagingEnabled && super.onTouchEvent(event)
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }
}
