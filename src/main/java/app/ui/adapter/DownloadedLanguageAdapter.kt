/*
 * Shows a list of languages, each row naming one language with a done icon, and hands a tapped
 * row's code to the CompleteListener. setLanguages swaps in the whole list and redraws it, and
 * onBindViewHolder reads that stored list by position. No rows appear until setLanguages has been
 * called, because getItemCount returns zero before then.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLanguageBinding
import app.listener.CompleteListener
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.datalayers.model.LanguageModel

/**
 * Lists languages that need no model download, with a done icon shown only on the row matching
 * selectedLanguageCode.
 */
open class DownloadedLanguageAdapter(
    private val context: Context,
    private val selectListener: CompleteListener,
    private var selectedLanguageCode: String,
) : RecyclerView.Adapter<DownloadedLanguageAdapter.DownloadedLanguageViewHolder>() {

    /**
     * Owned copy of the rows, replaced only through setLanguages, so later changes to the caller's
     * list are not shown until it is passed in again.
     */
    private val languages = ArrayList<LanguageModel>()

    override fun onBindViewHolder(holder: DownloadedLanguageViewHolder, position: Int) {

        val language = languages[position]

        holder.binding.languageText.text = language.languageName
        holder.binding.endImage.setImageResource(R.drawable.ic_done)

        // Both branches set the visibility because holders are recycled; INVISIBLE rather than
        // GONE keeps the icon's space in the row layout.
        if (selectedLanguageCode == language.languageCode) {
            holder.binding.endImage.visibility = View.VISIBLE
        } else {
            holder.binding.endImage.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener {
            // isSkipDownload true hands the code back without checking or downloading a model.
            selectListener.onComplete(language.languageCode, isDownloaded = false, isSkipDownload = true)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DownloadedLanguageViewHolder {
        val binding =
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DownloadedLanguageViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(lstLanguages: List<LanguageModel>) {
        // Clearing before adding makes this a full replace, not an append; an empty list leaves no
        // rows.
        languages.clear()
        languages.addAll(lstLanguages)
        // Every row is rebound, so a change to even one item costs a full redraw.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = languages.size

    class DownloadedLanguageViewHolder(var binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
