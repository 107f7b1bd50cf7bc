/*
 * Shows saved translations as three swipeable lists (images, texts, voices) in a ViewPager2 kept
 * in step with a TabLayout, with a header bar for back, select-all and delete-selected. Page
 * indices 0, 1 and 2 pick the matching fragment in every handler, so tab order, fragment order and
 * those branches must agree. init must run before anything else: it builds the fragments that
 * setupTabs, the result callback and the click handlers all use. The showAds flag is set from the
 * launch intent and then from activity results, and decides whether leaving the screen shows an
 * interstitial.
 */
package com.evmerel.imagevoicetranslator.activities

import adapters.TranslationPagerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.evmerel.imagevoicetranslator.R
import app.databinding.SaveImageTranslationBinding as ActivitySaveImageTranslationBinding
import fragments.SaveImageFragment
import fragments.SaveTextFragment
import fragments.SaveVoiceFragment
import listeners.LanguageSelectListener
import utils.AdsHelper
import utils.ConfirmDialogHelper

/**
 * Screen that hosts the saved image, text and voice fragments and acts on whichever page is
 * current.
 */
class SaveImageTranslationActivity :
    BillingBaseActivity<ActivitySaveImageTranslationBinding>(ActivitySaveImageTranslationBinding::inflate),
    LanguageSelectListener, View.OnClickListener {

    /**
     * Starts true, is replaced by the "showAds" launch extra in init, and is rewritten by
     * onResultReceived. onBackPressed reads it before showing an interstitial.
     */
    private var showAds: Boolean = true
    /**
     * The three fragments are created in init before setupTabs, and the tab listener uses them, so
     * nothing may touch them earlier.
     */
    private lateinit var imageFragment: SaveImageFragment
    private lateinit var textFragment: SaveTextFragment
    private lateinit var voiceFragment: SaveVoiceFragment

    /**
     * Hands this activity to the base class as its listener, and onComplete does nothing.
     */
    override fun getCompletionListener(): LanguageSelectListener {
        return this
    }

    private fun setupTabs() {
        val adapter = TranslationPagerAdapter(supportFragmentManager, lifecycle)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Every page switch clears the selection on each fragment that is attached. The
            // isAdded checks skip fragments the pager has not added yet.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Clear selection when switching tabs
                if (imageFragment.isAdded) imageFragment.clearSelection()
                if (textFragment.isAdded) textFragment.clearSelection()
                if (voiceFragment.isAdded) voiceFragment.clearSelection()
                tab?.let {
                    binding.vpTranslation.currentItem = it.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Not needed
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Not needed
            }
        })

        // Syncs the other direction: a swipe selects the matching tab. Selecting a tab that is
        // already selected goes to onTabReselected, which does nothing, so the two listeners do
        // not loop.
        binding.vpTranslation.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabLayout.getTabAt(position)?.select()
            }
        })

        // Tab order must match the addFragment order below, because position 0, 1 or 2 is used
        // both as tab index and as page index.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Image"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Text"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Voice"))

        // Add fragments using the adapter
        adapter.addFragment(imageFragment)
        adapter.addFragment(textFragment)
        adapter.addFragment(voiceFragment)
        // Set adapter for ViewPager2
        binding.vpTranslation.adapter = adapter
        increaseTouchSlop(binding.vpTranslation)
        // Starting page comes from the "pos" extra, default 0; for example, pos=2 opens the Voice
        // page. It is set after the adapter, because the pager needs its pages first.
        val position = intent.getIntExtra("pos", 0)
        binding.vpTranslation.currentItem = position
    }

    /**
     * Order matters: the fragments must exist before setupTabs, and showAds is read before any
     * back press can use it.
     */
    private fun init() {
        AdsHelper.showBanner(this, binding.rlAds.adContainer)
        AdsHelper.initAds(this)
        imageFragment = SaveImageFragment(this)
        textFragment = SaveTextFragment(this)
        voiceFragment = SaveVoiceFragment(this)
        setHeader()
        bindClickListeners()
        showAds = intent.getBooleanExtra("showAds", true)
        setupTabs()
    }

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onResultReceived(result)
    }

    /**
     * Only the current page is reloaded on RESULT_OK, and showAds then takes the result's
     * "showAds" extra, defaulting to false. Any other result code sets showAds back to true.
     */
    private fun onResultReceived(result: ActivityResult) {
        resumeCheckPending = false
        if (result.resultCode == Activity.RESULT_OK) {
            if (binding.vpTranslation.currentItem == 0){
                imageFragment.loadImages()
                showAds = result.data?.getBooleanExtra("showAds", false)!!
            }
            if (binding.vpTranslation.currentItem == 1) {
                textFragment.loadTexts()
                showAds = result.data?.getBooleanExtra("showAds", false)!!
            }
            if (binding.vpTranslation.currentItem == 2) {
                voiceFragment.loadVoices()
                showAds = result.data?.getBooleanExtra("showAds", false)!!
            }
        } else {
            showAds = true
        }
    }

    private fun bindClickListeners() {
        binding.othersBar.ivBack.setOnClickListener(this)
        binding.othersBar.ivSelectAll.setOnClickListener(this)
        binding.othersBar.ivDeleteAll.setOnClickListener(this)
    }

    /**
     * Asks for confirmation, then deletes only on the current page, passing the dialog's View to
     * the delete method.
     */
    private fun onDeleteAllClicked() {
        if (binding.vpTranslation.currentItem == 0) {
            ConfirmDialogHelper.showConfirm(this) {
                deleteSelectedImages(it)
            }
        }
        if (binding.vpTranslation.currentItem == 1) {
            ConfirmDialogHelper.showConfirm(this) {
                deleteSelectedTexts(it)
            }
        }
        if (binding.vpTranslation.currentItem == 2) {
            ConfirmDialogHelper.showConfirm(this) {
                deleteSelectedVoices(it)
            }
        }
    }

    /**
     * Deletes each selected image by id through the fragment's DAO, and nothing is deleted if
     * getDao returns null. It then clears the selection and reloads so the list reflects the
     * database.
     */
    private fun deleteSelectedImages(view: View?) {
        val images = imageFragment.getImages()
        images.forEach { image ->
            if (image.isSelected) {
                imageFragment.getDao()?.deleteImageTextTranslation(image.id)
            }
        }
        imageFragment.clearSelection()
        imageFragment.loadImages()
    }

    /**
     * Same flow as deleteSelectedImages, for the text list.
     */
    private fun deleteSelectedTexts(view: View?) {
        val texts = textFragment.getTexts()
        texts.forEach { text ->
            if (text.isSelected) {
                textFragment.getDao()?.deleteTextTranslation(text.id)
            }
        }
        textFragment.clearSelection()
        textFragment.loadTexts()
    }

    /**
     * Same flow for the voice list, using the DAO's deleteTextTranslation with each voice id.
     */
    private fun deleteSelectedVoices(view: View?) {
        val voices = voiceFragment.getVoices()
        voices.forEach { voice ->
            if (voice.isSelected) {
                voiceFragment.getDao()?.deleteTextTranslation(voice.id)
            }
        }
        voiceFragment.clearSelection()
        voiceFragment.loadVoices()
    }

    /**
     * Works as a toggle based on the count. With 3 of 5 items selected it marks all 5, sets the
     * count to 5 and pushes the list back into the adapter so rows redraw. With 5 of 5 selected it
     * clears the selection. An empty list with a count of 0 counts as all selected and goes to the
     * clear branch.
     */
    private fun toggleSelectAll() {
        // Toggle select/deselect all logic
        if (binding.vpTranslation.currentItem == 0) {
            if (imageFragment.getSelectedCount() == imageFragment.getImages().size) {
                // Deselect all
                imageFragment.clearSelection()
            } else {
                // Select all
                imageFragment.getImages().forEach { it.isSelected = true }
                imageFragment.setSelectedCount(imageFragment.getImages().size)
                binding.othersBar.ivSelectAll.setImageResource(R.drawable.ic_select_all)
                imageFragment.getAdapter().setImages(imageFragment.getImages())
            }
        }
        if (binding.vpTranslation.currentItem == 1) {
            if (textFragment.getSelectedCount() == textFragment.getTexts().size) {
                // Deselect all
                textFragment.clearSelection()
            } else {
                // Select all
                textFragment.getTexts().forEach { it.isSelected = true }
                textFragment.setSelectedCount(textFragment.getTexts().size)
                binding.othersBar.ivSelectAll.setImageResource(R.drawable.ic_select_all)
                textFragment.getAdapter().setTexts(textFragment.getTexts())
            }
        }
        if (binding.vpTranslation.currentItem == 2) {
            if (voiceFragment.getSelectedCount() == voiceFragment.getVoices().size) {
                // Deselect all
                voiceFragment.clearSelection()
            } else {
                // Select all
                voiceFragment.getVoices().forEach { it.isSelected = true }
                voiceFragment.setSelectedCount(voiceFragment.getVoices().size)
                binding.othersBar.ivSelectAll.setImageResource(R.drawable.ic_select_all)
                voiceFragment.getAdapter().setTexts(voiceFragment.getVoices())
            }
        }
    }

    /**
     * Reads ViewPager2's private inner RecyclerView by reflection and multiplies its mTouchSlop by 6,
     * so a drag must travel six times farther before the pager starts paging. If either field name
     * is absent at runtime, getDeclaredField throws NoSuchFieldException and setupTabs fails with it.
     */
    private fun increaseTouchSlop(viewPager2: ViewPager2) {
        // ViewPager2 keeps its inner RecyclerView in the field "mRecyclerView"
        val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        field.isAccessible = true
        val recyclerView = field.get(viewPager2) as RecyclerView

        // Same reflection step as above, for RecyclerView's private mTouchSlop field.
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        var touchSlop = touchSlopField.get(recyclerView) as Int
        // For example, a slop of 8 pixels becomes 48.
        touchSlop *= 6
        touchSlopField.set(recyclerView, touchSlop)
    }

    /**
     * Shows the back icon and title in the shared header bar and sets the title text.
     */
    private fun setHeader() {
        binding.othersBar.ivBack.visibility = View.VISIBLE
        binding.othersBar.tvTitle.visibility = View.VISIBLE
        binding.othersBar.tvTitle.text = getString(R.string.my_translation)
    }

    /**
     * On each page, a back press first only clears an active selection. With nothing selected, an
     * activity opened with isComeFromMainActivity=true may show an interstitial and then does the
     * default back. Otherwise it starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes
     * activities above an existing MainActivity in the task, and may show the interstitial after
     * that.
     */
    override fun onBackPressed() {
        if (binding.vpTranslation.currentItem == 0) {
            if (imageFragment.getSelectedCount() != 0) {
                imageFragment.clearSelection()
            } else {
                if (intent.getBooleanExtra("isComeFromMainActivity", false)) {
                    if (showAds) {
                        AdsHelper.showInterstitial(this)
                    }
                    super.onBackPressed()
                } else {
                    // This local intent hides the activity's launch intent for the rest of this
                    // branch.
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    if (showAds) {
                        AdsHelper.showInterstitial(this)
                    }
                }
            }
        }
        if (binding.vpTranslation.currentItem == 1) {
            if (textFragment.getSelectedCount() != 0) {
                textFragment.clearSelection()
            } else {
                if (intent.getBooleanExtra("isComeFromMainActivity", false)) {
                    if (showAds) {
                        AdsHelper.showInterstitial(this)
                    }
                    super.onBackPressed()
                } else {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    if (showAds) {
                        AdsHelper.showInterstitial(this)
                    }
                }
            }
        }
        if (binding.vpTranslation.currentItem == 2) {
            if (voiceFragment.getSelectedCount() != 0) {
                voiceFragment.clearSelection()
            } else {
                if (intent.getBooleanExtra("isComeFromMainActivity", false)) {
                    if (showAds) {
                        AdsHelper.showInterstitial(this)
                    }
                    super.onBackPressed()
                } else {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    if (showAds) {
                        AdsHelper.showInterstitial(this)
                    }
                }
            }
        }
    }


    /**
     * Routes the three header buttons by view id, so the back icon goes through the same
     * selection-aware onBackPressed logic.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.ivSelectAll -> toggleSelectAll()
            R.id.ivDeleteAll -> onDeleteAllClicked()
        }
    }

    override fun onComplete() {

    }

    /**
     * All setup happens in init, after super.onCreate has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
