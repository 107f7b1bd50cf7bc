package fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.SavedItemClickListener
import app.ui.adapter.SavedImageAdapter
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.activities.PreviewImageActivity
import com.evmerel.imagevoicetranslator.activities.SaveImageTranslationActivity
import com.evmerel.imagevoicetranslator.databinding.FragmentSavedListBinding
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedImageModel
import com.google.gson.Gson
import utils.AppKeys

/**
 * Image tab of My Translation: lists the saved image translations. A long press starts selection,
 * a tap in selection toggles a row, and a tap outside selection opens the row in PreviewImageActivity
 * for editing through the activity's resultLauncher.
 */
class SaveImageFragment(private val owner: SaveImageTranslationActivity) : Fragment(), SavedItemClickListener {

    private val images = ArrayList<SaveTranslatedImageModel>()
    /**
     * Created on first use, with this fragment as the click listener.
     */
    private val savedAdapter by lazy { SavedImageAdapter(owner, this) }
    private var selectedCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSavedListBinding.inflate(inflater, container, false)
        binding.rvSaved.layoutManager = LinearLayoutManager(owner)
        binding.rvSaved.adapter = savedAdapter
        // The empty view shows whenever the list has no rows.
        binding.rvSaved.setEmptyView(binding.emptyView.llEmptyViewMain)
        binding.rvSaved.setEmptyData(getString(R.string.saved_no_images), false)
        loadImages()
        return binding.root
    }

    /**
     * Null when AppDatabase gives no instance; the list then stays empty.
     */
    fun getDao() = AppDatabase.getInstance(owner)?.savedTranslationDao()

    /**
     * Returns the live list, so a later loadImages changes what callers hold.
     */
    fun getImages(): List<SaveTranslatedImageModel> = images

    fun getAdapter(): SavedImageAdapter = savedAdapter

    fun getSelectedCount(): Int = selectedCount

    /** Stores the count; selection mode and the toolbar's select-all/delete follow it. */
    fun setSelectedCount(count: Int) {
        selectedCount = count
        savedAdapter.selectionMode = count > 0
        // Passes the current list size, so select-all is checked only when every row is selected.
        showSelectionBar(owner, count, images.size)
    }

    fun loadImages() {
        // Cleared first, so a missing dao leaves an empty list rather than stale rows.
        images.clear()
        getDao()?.getSavedImages()?.let { images.addAll(it) }
        savedAdapter.setImages(images)
    }

    fun clearSelection() {
        images.forEach { it.isSelected = false }
        setSelectedCount(0)
        savedAdapter.setImages(images)
    }

    override fun onItemClick(position: Int, model: SaveTranslatedImageModel, isLongClick: Boolean) {
        // A long press has already turned the adapter's selection mode on.
        if (savedAdapter.selectionMode) {
            model.isSelected = !model.isSelected
            // Moves the count by one per toggle. For example, with 2 selected, unticking one
            // leaves 1.
            setSelectedCount(selectedCount + if (model.isSelected) 1 else -1)
            // When the last row is unticked, clearSelection ends selection mode and hides the bar.
            if (selectedCount == 0) clearSelection() else savedAdapter.setImages(images)
        } else {
            val intent = Intent(owner, PreviewImageActivity::class.java)
            intent.putExtra(AppKeys.editModeKey(), true)
            // The row travels as JSON under "model" with edit mode on. The result comes back
            // through the owner's resultLauncher.
            intent.putExtra("model", Gson().toJson(model))
            owner.resultLauncher.launch(intent)
        }
    }
}

/** Shows the toolbar's select-all and delete while rows are selected; select-all is checked when all are. */
internal fun showSelectionBar(owner: SaveImageTranslationActivity, count: Int, size: Int) {
    // The bar is hidden at a count of zero.
    owner.binding.othersBar.endLayout.visibility = if (count > 0) View.VISIBLE else View.GONE
    // The count > 0 check keeps an empty list (0 == 0) from showing select-all as checked.
    owner.binding.othersBar.ivSelectAll.setImageResource(
        if (count > 0 && count == size) R.drawable.ic_select_all else R.drawable.ic_unchecked
    )
}
