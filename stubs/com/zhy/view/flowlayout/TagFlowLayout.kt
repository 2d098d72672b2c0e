// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (no registry serves the library): a FlowLayout filled from a TagAdapter.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet

/**
 * Shows one view per adapter item, in wrapping rows; setting the adapter (or its
 * notifyDataChanged) rebuilds the views.
 */
class TagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlowLayout(context, attrs) {

    var adapter: TagAdapter<*>? = null
        set(value) {
            field?.onDataChanged = null
            field = value
            value?.onDataChanged = { rebuild() }
            rebuild()
        }

    private fun rebuild() {
        removeAllViews()
        val current = adapter ?: return
        for (position in 0 until current.getCount()) {
            // Adds views bare; the library wraps each in a TagView handling clicks and selection.
            addView(viewAt(current, position))
        }
    }

    private fun <T> viewAt(adapter: TagAdapter<T>, position: Int) =
        adapter.getView(this, position, adapter.getItem(position))
}
