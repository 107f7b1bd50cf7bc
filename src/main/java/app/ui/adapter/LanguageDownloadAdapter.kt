/*
 * Shows a list of languages with a download icon on each row and reports a tapped row's code to
 * the CompleteListener. It uses the same row layout as the other language lists; only the icon and
 * the flags passed to onComplete differ. setLanguages replaces the stored list and redraws every
 * row, and binding reads that list by position.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLanguageBinding
import app.listener.CompleteListener
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.datalayers.model.LanguageModel

/**
 * Lists languages that can be downloaded; every row shows the download icon and tapping reports
 * the code with isDownloaded and isSkipDownload both false.
 */
open class LanguageDownloadAdapter(
    private val context: Context,
    private val selectListener: CompleteListener,
) : RecyclerView.Adapter<LanguageDownloadAdapter.LanguageDownloadViewHolder>() {

    /**
     * Owned copy of the rows; only setLanguages changes it.
     */
    private val languages = ArrayList<LanguageModel>()

    override fun onBindViewHolder(holder: LanguageDownloadViewHolder, position: Int) {

        val language = languages[position]

        holder.binding.languageText.text = language.languageName
        holder.binding.endImage.setImageResource(R.drawable.ic_download)
        // The listener captures the model bound now, so a recycled holder always reports the
        // language it currently shows.
        holder.itemView.setOnClickListener {
            selectListener.onComplete(language.languageCode, isDownloaded = false, isSkipDownload = false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageDownloadViewHolder {
        val binding =
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageDownloadViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(lstLanguages: List<LanguageModel>) {
        // A full replace: the old rows are dropped before the new ones are added, so calling it
        // twice does not duplicate rows.
        languages.clear()
        languages.addAll(lstLanguages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = languages.size

    class LanguageDownloadViewHolder(var binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
