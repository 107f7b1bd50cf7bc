/*
 * Shows saved text translations as rows with the source text, translated text, date and language
 * pair, and supports a multi-select mode like the saved image list. Each bind reads selectionMode
 * and the model's isSelected. A long press turns selectionMode on and reports the item to
 * SavedTextItemClickListener as a selection, a tap reports it as a plain click, and the share icon
 * passes the model to onTextInfoClick. setTexts replaces the list and rebinds every row, which is
 * how changed selection state reaches the screen.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSavedTextBinding
import app.listener.SavedTextItemClickListener
import utils.DateFormatter
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel
import java.util.Locale

open class SavedTextAdapter(
    private val context: Context,
    private val itemClickListener: SavedTextItemClickListener,
) : RecyclerView.Adapter<SavedTextAdapter.SavedTextViewHolder>() {

    private val texts = ArrayList<SaveTranslatedTextModel>()
    /**
     * Shared by all rows; set to true only by a long press and never cleared here, so the owner
     * has to reset it and rebind.
     */
    var selectionMode = false

    override fun getItemCount(): Int = texts.size
    override fun onBindViewHolder(holder: SavedTextViewHolder, position: Int) {
        val textObj = texts[position]

        holder.binding.dateText.text = DateFormatter.format(textObj.date)
        holder.binding.toText.text = textObj.toText
        holder.binding.fromText.text = textObj.fromText

        // The codes become display names in the device's language; for example, "en" and "fr" read
        // "English to French" on an English device.
        val fromLang = Locale(textObj.from).displayName
        val toLang = Locale(textObj.to).displayName
        val fromAndToLang = "$fromLang to $toLang"
        holder.binding.fromAndToText.text = fromAndToLang
        holder.binding.dateText.text = DateFormatter.format(textObj.date)
        // The speak icon is hidden on every row, and nothing in this adapter shows it again.
        holder.binding.speakImage.visibility = View.INVISIBLE

        // The resource must be a GradientDrawable, or the cast throws.
        val drawable = (ContextCompat.getDrawable(context, R.drawable.drawable_selection_layer))
        // Each item needs its own drawable state, not the shared one from resources
        val selectionBackground = drawable?.mutate() as GradientDrawable
        // The selected look is an accent stroke 3 px wide with a fill; the unselected look makes
        // both transparent, so the overlay hides nothing underneath.
        if (textObj.isSelected) {
            selectionBackground.setStroke(3, ContextCompat.getColor(context, com.module.R.color.colorAccent))
            selectionBackground.setColor(Color.parseColor("#80FFFFFF"))
            holder.binding.selectionLayer.background = selectionBackground
            holder.binding.checkImage.setImageResource(R.drawable.ic_checked)
        } else {
            selectionBackground.setStroke(3, Color.TRANSPARENT)
            selectionBackground.setColor(Color.TRANSPARENT)
            holder.binding.selectionLayer.background = selectionBackground
            holder.binding.checkImage.setImageResource(R.drawable.ic_unchecked)
        }

        // In selection mode the share icon is removed and the overlay and check are shown; all
        // three are set in both branches so a recycled row never keeps the other mode's state.
        if (selectionMode)
        {
            holder.binding.shareSavedTextImage.visibility = View.GONE
            holder.binding.selectionLayer.visibility = View.VISIBLE
            holder.binding.checkImage.visibility = View.VISIBLE
        } else {
            holder.binding.shareSavedTextImage.visibility = View.VISIBLE
            holder.binding.selectionLayer.visibility = View.GONE
            holder.binding.checkImage.visibility = View.GONE
        }

        holder.binding.shareSavedTextImage.setOnClickListener {
            itemClickListener.onTextInfoClick(textObj)
        }

        // Returning true consumes the long press, so the tap listener below does not also fire for
        // the same gesture.
        holder.itemView.setOnLongClickListener {
            selectionMode = true
            itemClickListener.onTextItemClick(position, textObj, true)
            true
        }

        // A plain tap passes false so the listener can tell it apart from the long press above.
        holder.itemView.setOnClickListener {
            itemClickListener.onTextItemClick(position, textObj, false)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedTextViewHolder {
        val binding = ItemSavedTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SavedTextViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTexts(lstTexts: List<SaveTranslatedTextModel>) {
        // A full replace of the owned list; the models are shared with the caller, so the list is
        // copied but the items are not.
        texts.clear()
        texts.addAll(lstTexts)
        notifyDataSetChanged()
    }

    class SavedTextViewHolder(var binding: ItemSavedTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
