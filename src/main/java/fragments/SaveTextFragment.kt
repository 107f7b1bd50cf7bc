package fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.SavedTextItemClickListener
import app.ui.adapter.SavedTextAdapter
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.activities.SaveImageTranslationActivity
import com.evmerel.imagevoicetranslator.activities.TextTranslateActivity
import com.evmerel.imagevoicetranslator.activities.VoiceTranslatorActivity
import com.evmerel.imagevoicetranslator.databinding.FragmentSavedListBinding
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel
import com.google.gson.Gson
import utils.AppKeys
import utils.IntentHelper

/**
 * Text tab of My Translation: lists the saved text translations (isTextTranslator rows). A long
 * press starts selection, a tap in selection toggles a row, a tap outside selection opens the row
 * for editing through the activity's resultLauncher, and the share button shares both texts.
 * SaveVoiceFragment reuses it for the voice rows.
 */
open class SaveTextFragment(
    private val owner: SaveImageTranslationActivity,
    private val isTextTranslator: Boolean = true
) : Fragment(), SavedTextItemClickListener {

    /**
     * Holds only rows of this fragment's kind, as chosen by isTextTranslator.
     */
    private val texts = ArrayList<SaveTranslatedTextModel>()
    private val savedAdapter by lazy { SavedTextAdapter(owner, this) }
    private var selectedCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSavedListBinding.inflate(inflater, container, false)
        binding.rvSaved.layoutManager = LinearLayoutManager(owner)
        binding.rvSaved.adapter = savedAdapter
        binding.rvSaved.setEmptyView(binding.emptyView.llEmptyViewMain)
        // The empty message depends on which tab this is.
        binding.rvSaved.setEmptyData(getString(if (isTextTranslator) R.string.saved_no_texts else R.string.saved_no_voices), false)
        loadTexts()
        return binding.root
    }

    /**
     * Null when AppDatabase gives no instance; the list then stays empty.
     */
    fun getDao() = AppDatabase.getInstance(owner)?.savedTranslationDao()

    /**
     * Returns the live list, so a later loadTexts changes what callers hold.
     */
    fun getTexts(): List<SaveTranslatedTextModel> = texts

    fun getAdapter(): SavedTextAdapter = savedAdapter

    fun getSelectedCount(): Int = selectedCount

    /** Stores the count; selection mode and the toolbar's select-all/delete follow it. */
    fun setSelectedCount(count: Int) {
        selectedCount = count
        savedAdapter.selectionMode = count > 0
        // Passes the current list size, so select-all is checked only when every row is selected.
        showSelectionBar(owner, count, texts.size)
    }

    fun loadTexts() {
        texts.clear()
        // Cleared first, so a missing dao leaves an empty list. Only rows whose isTextTranslator
        // matches are loaded.
        getDao()?.getSavedTexts(isTextTranslator)?.let { texts.addAll(it) }
        savedAdapter.setTexts(texts)
    }

    fun clearSelection() {
        texts.forEach { it.isSelected = false }
        setSelectedCount(0)
        savedAdapter.setTexts(texts)
    }

    override fun onTextItemClick(position: Int, model: SaveTranslatedTextModel, isLongClick: Boolean) {
        // A long press has already turned the adapter's selection mode on.
        if (savedAdapter.selectionMode) {
            model.isSelected = !model.isSelected
            // Moves the count by one per toggle, matching the row's new isSelected.
            setSelectedCount(selectedCount + if (model.isSelected) 1 else -1)
            // When the last row is unticked, clearSelection ends selection mode and hides the bar.
            if (selectedCount == 0) clearSelection() else savedAdapter.setTexts(texts)
        } else {
            // A row opens the screen of its own kind: text rows open TextTranslateActivity, voice
            // rows open VoiceTranslatorActivity.
            val screen = if (isTextTranslator) TextTranslateActivity::class.java else VoiceTranslatorActivity::class.java
            val intent = Intent(owner, screen)
            intent.putExtra(AppKeys.editModeKey(), true)
            // The row travels as JSON under "model" with edit mode on.
            intent.putExtra("model", Gson().toJson(model))
            owner.resultLauncher.launch(intent)
        }
    }

    override fun onTextInfoClick(model: SaveTranslatedTextModel) {
        // Shares the source text and the translation on separate lines, without the app's share
        // footer.
        IntentHelper.shareText(owner, model.fromText + "\n" + model.toText)
    }
}
