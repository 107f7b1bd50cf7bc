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
 * Lists languages and marks only the one whose code equals selectedLanguageCode with a done icon;
 * tapping a row reports that code as a language whose model is downloaded.
 */
class SelectedLanguageAdapter(
    private val context: Context,
    private val selectListener: CompleteListener,
    private var selectedLanguageCode: String,
) : RecyclerView.Adapter<SelectedLanguageAdapter.SelectedLanguageViewHolder>() {

    private val languages = ArrayList<LanguageModel>()

    override fun onBindViewHolder(holder: SelectedLanguageViewHolder, position: Int) {

        val language = languages[position]

        holder.binding.endImage.setImageResource(R.drawable.ic_done)

        // Both branches set visibility because recycled holders keep the previous row's state;
        // INVISIBLE keeps the icon's space so text alignment stays fixed.
        if (selectedLanguageCode == language.languageCode) {
            holder.binding.endImage.visibility = View.VISIBLE
        } else {
            holder.binding.endImage.visibility = View.INVISIBLE
        }

        holder.binding.languageText.text = language.languageName
        holder.itemView.setOnClickListener {
            // Passes isDownloaded true and isSkipDownload false, so the listener can tell this list
            // apart from the other language adapters.
            selectListener.onComplete(language.languageCode, true, false)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedLanguageViewHolder {
        val binding =
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectedLanguageViewHolder(binding)
    }

    /**
     * Copies the given list into the owned one and redraws every row; later changes to the
     * caller's list are not seen until this is called again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(lstLanguages: List<LanguageModel>) {
        languages.clear()
        languages.addAll(lstLanguages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = languages.size

    class SelectedLanguageViewHolder(var binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
