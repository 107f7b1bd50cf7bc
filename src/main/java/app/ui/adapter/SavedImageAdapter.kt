/*
 * Shows saved translated images as rows, each with its image, date and a language pair line, and
 * supports a multi-select mode. Every bind reads the shared selectionMode flag and each model's
 * isSelected. A long press turns selectionMode on and reports the item to SavedItemClickListener
 * as a selection, while a plain tap only reports it. Rows change their look only when rebound, for
 * example through setImages, which replaces the list and redraws all rows.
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
import app.databinding.ItemOriginalImageBinding
import app.listener.SavedItemClickListener
import utils.DateFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedImageModel
import java.util.Locale

open class SavedImageAdapter(
    private val context: Context,
    private val itemClickListener: SavedItemClickListener,
) : RecyclerView.Adapter<SavedImageAdapter.SavedImageViewHolder>() {

    private val images = ArrayList<SaveTranslatedImageModel>()
    /**
     * Shared by all rows: when true, every bound row shows the selection overlay and check icon.
     * Only a long press sets it here and nothing in this class clears it, so the owner must set it
     * back to false.
     */
    var selectionMode = false

    override fun getItemCount(): Int = images.size
    override fun onBindViewHolder(holder: SavedImageViewHolder, position: Int) {
        val imageObj = images[position]

        // With no memory or disk cache, each bind decodes the file at imagePath afresh, so a file
        // rewritten at the same path shows its new content.
        val options = RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        Glide.with(context)
            .load(imageObj.imagePath)
            .apply(options)
            .into(holder.binding.originalImage)

        holder.binding.dateText.text = DateFormatter.format(imageObj.date)
        // Locale built from the stored code gives a readable name in the device's language; for
        // example, codes "en" and "fr" show "English to French" on an English device.
        val fromLang = Locale(imageObj.fromLang).displayName
        val toLang = Locale(imageObj.toLang).displayName
        val fromAndToLang = "$fromLang to $toLang"
        holder.binding.languageText.text = fromAndToLang
        if (selectionMode) {
            holder.binding.selectionLayer.visibility = View.VISIBLE
            holder.binding.checkedImage.visibility = View.VISIBLE
        } else {
            holder.binding.selectionLayer.visibility = View.GONE
            holder.binding.checkedImage.visibility = View.GONE
        }

        // The resource must be a GradientDrawable; the cast throws if it is missing or of another
        // type.
        val drawable = (ContextCompat.getDrawable(context, R.drawable.drawable_selection_layer))
        // Each item needs its own drawable state, not the shared one from resources
        val selectionBackground = drawable?.mutate() as GradientDrawable
        // isSelected sets only the look, an accent stroke 3 px wide with a fill versus
        // transparent; whether the overlay shows at all comes from selectionMode above.
        if (imageObj.isSelected) {
            selectionBackground.setStroke(3, ContextCompat.getColor(context, com.module.R.color.colorAccent))
            selectionBackground.setColor(Color.parseColor("#80FFFFFF"))
            holder.binding.selectionLayer.background = selectionBackground
            holder.binding.checkedImage.setImageResource(R.drawable.ic_checked)
        } else {
            selectionBackground.setStroke(3, Color.TRANSPARENT)
            selectionBackground.setColor(Color.TRANSPARENT)
            holder.binding.selectionLayer.background = selectionBackground
            holder.binding.checkedImage.setImageResource(R.drawable.ic_unchecked)
        }
        // Returning true consumes the long press, so the plain click listener does not also fire;
        // position is the one captured at bind time.
        holder.itemView.setOnLongClickListener {
            selectionMode = true
            itemClickListener.onItemClick(position, imageObj, true)
            true
        }

        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(position, imageObj, false)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedImageViewHolder {
        val binding = ItemOriginalImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SavedImageViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(lstImages: List<SaveTranslatedImageModel>) {
        // The models are copied into the owned list by reference, so flipping isSelected on a
        // model still needs a rebind to show.
        images.clear()
        images.addAll(lstImages)
        notifyDataSetChanged()
    }

    class SavedImageViewHolder(var binding: ItemOriginalImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
