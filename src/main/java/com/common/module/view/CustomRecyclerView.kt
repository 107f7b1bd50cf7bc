/*
 * A RecyclerView that shows or hides a separate empty view based on the adapter's item count.
 * setAdapter moves a data observer to the new adapter. Each change that the observer reports
 * rechecks the count, and so do setAdapter and setEmptyView. setEmptyData changes only the empty
 * view's content, never whether it shows.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.imagevoicetranslator.R

/** A RecyclerView whose empty view (setEmptyView) shows while its adapter holds no items. */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null

    /**
     * Range-changed and move events keep the item count the same, so they are not observed.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregisters from the outgoing adapter before the swap; otherwise that adapter's later
        // changes would still toggle the empty view.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyView()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        updateEmptyView()
    }

    /** Puts [text] in the empty view; while [isLoading] its progress bar shows in place of the text. */
    fun setEmptyData(text: String, isLoading: Boolean) {
        emptyView?.findViewById<TextView>(R.id.tvEmptyText)?.let {
            it.text = text
            it.visibility = if (isLoading) GONE else VISIBLE
        }
        emptyView?.findViewById<View>(R.id.pbEmptyLoading)?.visibility = if (isLoading) VISIBLE else GONE
    }

    private fun updateEmptyView() {
        // A null adapter counts as zero items, so the empty view shows. For example, removing the
        // last of three items shows it.
        emptyView?.visibility = if ((adapter?.itemCount ?: 0) == 0) VISIBLE else GONE
    }
}
