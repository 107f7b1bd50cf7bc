/*
 * Lets the user pick a translation language and hands its code back to the calling screen as an
 * activity result. On create, init reads the caller's current code and mode flag, starts an
 * asynchronous load of the ML Kit translation models already on the device, and builds the lists.
 * In settings mode only a fixed supported list is shown; otherwise a downloaded list and a list of
 * every other ML Kit language are shown, and the search field filters whichever lists exist. Taps
 * come back through onComplete, which either returns the code at once or first downloads the
 * model.
 */
package com.evmerel.imagevoicetranslator.activities

import app.ui.adapter.DownloadedLanguageAdapter
import app.ui.adapter.LanguageDownloadAdapter
import app.ui.adapter.SelectedLanguageAdapter
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.evmerel.imagevoicetranslator.R
import app.databinding.SelectLanguageBinding as ActivitySelectLanguageBinding
import app.databinding.DialogDownloadingBinding
import com.evmerel.imagevoicetranslator.datalayers.model.LanguageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listener.CompleteListener
import listeners.LanguageSelectListener
import utils.AdsHelper
import utils.AppKeys
import utils.ConfirmDialogHelper
import utils.IntentHelper
import java.util.Locale

/**
 * The inflated binding comes from the base class. The three-argument onComplete belongs to
 * LanguageSelectListener, and the no-argument one belongs to CompleteListener.
 */
class SelectLanguageActivity :
    BillingBaseActivity<ActivitySelectLanguageBinding>(ActivitySelectLanguageBinding::inflate),
    LanguageSelectListener, View.OnClickListener, CompleteListener {

    /**
     * Only one mode's adapters are ever built: this one and selectedLanguageAdapter outside
     * settings mode, and downloadedLanguageAdapter inside it. The unused ones stay null, which the
     * safe calls in the filter and load methods rely on.
     */
    private var languageDownloadAdapter: LanguageDownloadAdapter? = null
    private var selectedLanguageAdapter: SelectedLanguageAdapter? = null
    private var downloadedLanguageAdapter: DownloadedLanguageAdapter? = null
    /**
     * Assigned in initMlLanguageModels during init, before any download in onComplete can use it.
     */
    private lateinit var modelManager: RemoteModelManager
    private var isFromSettings = false

    /**
     * Created lazily on the first download and reused afterwards; onComplete checks isInitialized
     * before touching it.
     */
    private lateinit var dialog: Dialog
    private lateinit var dialogDownloadingBinding: DialogDownloadingBinding

    /**
     * Filled from the models found on the device; allLanguages then holds every ML Kit language
     * not in this list.
     */
    private val downloadedLanguages = ArrayList<LanguageModel>()
    /**
     * A var because loadDownloadedModels replaces the whole list rather than refilling it.
     */
    private var allLanguages = ArrayList<LanguageModel>()

    private var selectedLanguageCode: String = ""

    /**
     * This activity acts as its own selection listener, so adapter taps arrive in
     * onComplete.
     */
    override fun getCompletionListener(): LanguageSelectListener = this

    /**
     * The list is normally still empty here, because the model load answers later;
     * loadDownloadedModels pushes the real data into the adapter afterwards.
     */
    private fun setupDownloadedLanguages() {
        IntentHelper.setupLinearLayoutManager(this, binding.rvDownloadedLanguage)
        selectedLanguageAdapter = SelectedLanguageAdapter(this, this,selectedLanguageCode)
        binding.rvDownloadedLanguage.adapter = selectedLanguageAdapter
        downloadedLanguages.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.languageName })
        selectedLanguageAdapter?.setLanguages(downloadedLanguages)
    }

    /**
     * Settings mode hides both headers and the downloaded section and reuses rvAllLanguage for the
     * fixed list.
     */
    private fun setupLanguageLists() {
        if (isFromSettings) {
            binding.tv1.visibility = View.GONE
            binding.tv2.visibility = View.GONE
            binding.rvDownloadedLanguage.visibility = View.GONE
            setupAllLanguagesFiltered()
        } else {
            setupDownloadedLanguages()
            setupAllLanguages()
        }
    }

    private fun setupClickListeners() {
        binding.othersBar.ivBack.setOnClickListener(this)
    }

    /**
     * The adapter receives selectedLanguageCode at construction, so init must read the extra
     * before this runs.
     */
    private fun setupAllLanguagesFiltered() {
        IntentHelper.setupLinearLayoutManager(this, binding.rvAllLanguage)
        downloadedLanguageAdapter = DownloadedLanguageAdapter(this, this,selectedLanguageCode)
        binding.rvAllLanguage.adapter = downloadedLanguageAdapter
        downloadedLanguageAdapter?.setLanguages(getSupportedLanguages())
    }

    /**
     * As in setupDownloadedLanguages, the list sorted and shown here is refreshed later by
     * loadDownloadedModels.
     */
    private fun setupAllLanguages() {
        IntentHelper.setupLinearLayoutManager(this, binding.rvAllLanguage)
        languageDownloadAdapter = LanguageDownloadAdapter(this, this)
        binding.rvAllLanguage.adapter = languageDownloadAdapter
        allLanguages.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.languageName })
        languageDownloadAdapter?.setLanguages(allLanguages)
    }

    private fun setupTitle() {
        binding.othersBar.ivBack.visibility = View.VISIBLE
        binding.othersBar.tvToolbarTitle.visibility = View.VISIBLE
        binding.othersBar.tvToolbarTitle.text = getString(R.string.select_language)
    }

    private fun init() {
        // If the extra is absent, calling toString on the null result stores the text "null".
        selectedLanguageCode = intent.getStringExtra("code").toString()
        isFromSettings = intent.getBooleanExtra(AppKeys.fromSettingKey(), false)
        AdsHelper.showBanner(this, binding.rlAds.adContainer)
        // Only starts the load; the lists built below are filled when it answers.
        initMlLanguageModels()
        setupTitle()
        setupClickListeners()
        setupLanguageLists()
        setupSearchListener()
        // This must run before any selection reaches onComplete, which writes into this
        // binding.
        dialogDownloadingBinding = DialogDownloadingBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Matching is a case-insensitive substring test in the default locale, so "ger" keeps "German"
     * and an empty filter keeps every item, restoring the full lists.
     */
    private fun filterLanguages(filter: String) {
        val filteredAll = ArrayList<LanguageModel>()
        val filteredDownloaded = ArrayList<LanguageModel>()
        for (item in allLanguages) {
            if (item.languageName.lowercase(Locale.getDefault())
                    .contains(filter.lowercase(Locale.getDefault()))
            ) {
                filteredAll.add(item)
            }
        }
        for (item in downloadedLanguages) {
            if (item.languageName.lowercase(Locale.getDefault())
                    .contains(filter.lowercase(Locale.getDefault()))
            ) {
                filteredDownloaded.add(item)
            }
        }
        // Empty views are attached only here, so the "no language found" view appears only once a
        // search has run.
        binding.rvDownloadedLanguage.setEmptyView(binding.emptyViewHistory.llEmptyViewMain)
        binding.rvDownloadedLanguage.setEmptyData(getString(R.string.no_language_found), false)
        binding.rvAllLanguage.setEmptyView(binding.emptyViewHistory1.llEmptyViewMain)
        binding.rvAllLanguage.setEmptyData(getString(R.string.no_language_found), false)
        languageDownloadAdapter?.setLanguages(filteredAll)
        selectedLanguageAdapter?.setLanguages(filteredDownloaded)
    }

    /**
     * Rebuilds the fixed list on every keystroke, then applies the same substring match as
     * filterLanguages to it.
     */
    private fun filterSupportedLanguages(filter: String) {
        val filteredList = ArrayList<LanguageModel>()

        for (item in getSupportedLanguages()) {
            if (item.languageName.lowercase(Locale.getDefault())
                    .contains(filter.lowercase(Locale.getDefault()))
            ) {
                filteredList.add(item)
            }
        }
        binding.rvAllLanguage.setEmptyView(binding.emptyViewHistory1.llEmptyViewMain)
        binding.rvAllLanguage.setEmptyData(getString(R.string.no_language_found), false)
        downloadedLanguageAdapter?.setLanguages(filteredList)
    }

    /**
     * Each ML Kit language code becomes a model named by its Locale display name, the same way
     * loadDownloadedModels builds entries, so contains can match the two through LanguageModel
     * equality. The local allLanguages shadows the field.
     */
    private fun getUnselectedLanguages(selectedLanguage: ArrayList<LanguageModel>): ArrayList<LanguageModel> {
        val allLanguages = TranslateLanguage.getAllLanguages().map {
            LanguageModel(Locale(it).displayName, it)
        }
        val unselectedLanguages = ArrayList<LanguageModel>()
        for (language in allLanguages) {
            if (!selectedLanguage.contains(language)) {
                unselectedLanguages.add(language)
            }
        }
        return unselectedLanguages
    }

    /**
     * A new list of 41 entries is built on each call. The final sort places the last seven
     * alphabetically among the others.
     */
    private fun getSupportedLanguages(): ArrayList<LanguageModel> {
        val languageModels: ArrayList<LanguageModel> = ArrayList()
        languageModels.add(LanguageModel("Afrikaans", "af"))
        languageModels.add(LanguageModel("Albanian", "sq"))
        languageModels.add(LanguageModel("Catalan", "ca"))
        languageModels.add(LanguageModel("Chinese", "zh"))
        languageModels.add(LanguageModel("Croatian", "hr"))
        languageModels.add(LanguageModel("Czech", "cs"))
        languageModels.add(LanguageModel("Danish", "da"))
        languageModels.add(LanguageModel("Dutch", "nl"))
        languageModels.add(LanguageModel("English", "en"))
        languageModels.add(LanguageModel("Estonian", "et"))
        languageModels.add(LanguageModel("Finnish", "fi"))
        languageModels.add(LanguageModel("French", "fr"))
        languageModels.add(LanguageModel("German", "de"))
        languageModels.add(LanguageModel("Hindi", "hi"))
        languageModels.add(LanguageModel("Hungarian", "hu"))
        languageModels.add(LanguageModel("Icelandic", "is"))
        languageModels.add(LanguageModel("Indonesian", "id"))
        languageModels.add(LanguageModel("Italian", "it"))
        languageModels.add(LanguageModel("Japanese", "ja"))
        languageModels.add(LanguageModel("Korean", "ko"))
        languageModels.add(LanguageModel("Latvian", "lv"))
        languageModels.add(LanguageModel("Lithuanian", "lt"))
        languageModels.add(LanguageModel("Malay", "ms"))
        languageModels.add(LanguageModel("Marathi", "mr"))
        languageModels.add(LanguageModel("Norwegian", "no"))
        languageModels.add(LanguageModel("Polish", "pl"))
        languageModels.add(LanguageModel("Portuguese", "pt"))
        languageModels.add(LanguageModel("Romanian", "ro"))
        languageModels.add(LanguageModel("Slovak", "sk"))
        languageModels.add(LanguageModel("Slovenian", "sl"))
        languageModels.add(LanguageModel("Spanish", "es"))
        languageModels.add(LanguageModel("Swedish", "sv"))
        languageModels.add(LanguageModel("Turkish", "tr"))
        languageModels.add(LanguageModel("Vietnamese", "vi"))

        languageModels.add(LanguageModel("Esperanto", "eo"))
        languageModels.add(LanguageModel("Galician", "gl"))
        languageModels.add(LanguageModel("Haitian Creole", "ht"))
        languageModels.add(LanguageModel("Irish", "ga"))
        languageModels.add(LanguageModel("Maltese", "mt"))
        languageModels.add(LanguageModel("Swahili", "sw"))
        languageModels.add(LanguageModel("Welsh", "cy"))

        languageModels.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.languageName })
        return languageModels
    }

    /**
     * The coroutine only issues the request; the results arrive through the task's success
     * listener.
     */
    private fun initMlLanguageModels() {
        modelManager = RemoteModelManager.getInstance()
        CoroutineScope(Dispatchers.IO).launch {
            loadDownloadedModels()
        }
    }

    /**
     * Also called after a download succeeds, so the new language moves from the all list to the
     * downloaded list.
     */
    private fun loadDownloadedModels() {
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models ->
                downloadedLanguages.clear()
                allLanguages.clear()

                // Sorted by display name ignoring case, like setupDownloadedLanguages.
                downloadedLanguages.addAll(models
                    .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { Locale(it.language).displayName })
                    .map { LanguageModel(Locale(it.language).displayName, it.language) })
                // For example, if the device holds models for en and fr, this list gets every
                // other ML Kit language.
                allLanguages = getUnselectedLanguages(downloadedLanguages)
                allLanguages.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.languageName })

                // Adapter updates are posted to the main thread because RecyclerView adapters may
                // only be changed there.
                // A search still in the field is applied to the new lists.
                runOnUiThread {
                    if (binding.searchEditText.text.isNullOrEmpty()) {
                        selectedLanguageAdapter?.setLanguages(downloadedLanguages)
                        languageDownloadAdapter?.setLanguages(allLanguages)
                    } else filterLanguages(binding.searchEditText.text.toString())
                }
            }
    }

    /**
     * The mode decides which filter runs, because each mode has its own adapter.
     */
    private fun setupSearchListener() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isFromSettings) {
                    filterSupportedLanguages(s.toString())
                } else {
                    filterLanguages(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * A skip or an already-downloaded language returns the code under AppKeys.languageCodeKey with
     * RESULT_OK and closes the screen. Any other tap needs a network connection and starts a model
     * download. A successful download only refreshes the lists and does not close the screen, so
     * the user must tap the language again to return it.
     */
    override fun onComplete(languageCode: String, isDownloaded: Boolean,isSkipDownload:Boolean) {
        if (isSkipDownload) {
            val intent = Intent()
            intent.putExtra(AppKeys.languageCodeKey(), languageCode)
            setResult(RESULT_OK, intent)
            finish()
            return
        }

        if (isDownloaded) {
            val intent = Intent()
            intent.putExtra(AppKeys.languageCodeKey(), languageCode)
            setResult(RESULT_OK, intent)
            finish()
            return
        }

        if (!IntentHelper.isNetworkAvailable(this)) {
            ConfirmDialogHelper.showNoInternetDialog(this)
            return
        }

        // The name follows the default locale; for example, "fr" reads "French" on an English
        // device.
        dialogDownloadingBinding.tvDownloading.text =
            "${Locale(languageCode).displayName} Language is Downloading"
        // The dialog is made once and reused; show runs only if it is not already visible.
        if (!::dialog.isInitialized) {
            dialog = ConfirmDialogHelper.createDownloadingDialog(
                this,
                dialogDownloadingBinding
            )
            dialog.show()
        } else {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        //Download Model
        val model = TranslateRemoteModel.Builder(languageCode).build()
        // The builder is given no requirements, so the download may start on any connection.
        val conditions = DownloadConditions.Builder().build()
        modelManager.download(model, conditions)
            .addOnSuccessListener { loadDownloadedModels()
                dialog.dismiss()
            }
            .addOnFailureListener {dialog.dismiss()
                showToast(getString(R.string.other_error), true)
            }
            .addOnCanceledListener {dialog.dismiss()}
    }

    /**
     * The first back press clears a search, which restores the full lists through the text
     * listener. Only a press with an empty field leaves the screen.
     */
    override fun onBackPressed() {
        if (!binding.searchEditText.text.isNullOrEmpty()) {
            binding.searchEditText.setText("")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The toolbar back icon goes through onBackPressed, so it follows the same two-step behavior.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The no-argument callback from CompleteListener does nothing here.
     */
    override fun onComplete() {}
}
