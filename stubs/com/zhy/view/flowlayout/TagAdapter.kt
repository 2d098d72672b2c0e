// Stand-in for com.zhy.view.flowlayout.TagAdapter (no registry serves the library): makes the views of a TagFlowLayout.
package com.zhy.view.flowlayout

import android.view.View

/**
 * One tag view per item of the list, made by getView.
 */
abstract class TagAdapter<T>(private val datas: List<T>?) {

    /** Called by the layout showing this adapter when notifyDataChanged runs. */
    internal var onDataChanged: (() -> Unit)? = null

    fun getCount(): Int = datas?.size ?: 0

    /**
     * Out-of-range positions give null here, where the library throws.
     */
    fun getItem(position: Int): T? = datas?.getOrNull(position)

    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View
}
