/*
 * Shows saved works in a two-column grid and opens a tapped work full screen, first requiring a
 * rewarded ad unless the user is ad-free. onViewCreated binds the views, init builds the grid and
 * adapter and starts the first load, and onSupportVisible reloads whenever the screen is shown
 * again. Each load replaces any load still pending. The load's result fills the adapter and shows
 * the empty text when there are no works.
 */
package com.belrivio.me.ui.works

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.bumptech.glide.Glide
import com.belrivio.me.util.CommonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import unnamed.LoadWorksListTask
import unnamed.WorksAdapter

class WorksFragment : BaseFragment() {
    /**
     * Handle of the current load coroutine, kept so that loadWorks can cancel it before it starts
     * a new one.
     */
    private var loadJob: Job? = null
    /**
     * Stays null until init runs, which lets onSupportVisible skip reloading before the grid is
     * set up.
     */
    private var adapter: WorksAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView

    override fun getLayoutId(): Int = R.layout.fragment_works

    override fun initPresenter() {

    }

    /**
     * The lateinit views are assigned here, and init reads recyclerView, so these lookups must
     * come first or init throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerViewWorks)
        tvEmpty = view.findViewById(R.id.tv_empty)
        view.findViewById<ImageView>(R.id.back).apply {
            setOnClickListener {
                pop()
            }
        }
    }

    companion object {
        /**
         * Returns true if either the AdMob removal flag or the stored "is_vip" preference is true.
         * The value is read on every call, so click gating follows changes while the adapter's
         * freeMode stays as it was when init created it.
         */
        fun isAdFree(): Boolean =
            AdMobManager.get().isRemoveAdMob || CommonUtils.getSharedBoolean("is_vip", false)
    }

    override fun init() {
        super.init()
        // Two items per row.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter = WorksAdapter(freeMode = isAdFree()) { handleWorkClick(it) }
        recyclerView.adapter = adapter
        loadWorks()
    }

    /**
     * Reloads each time the fragment becomes visible again, so newly saved works appear; the
     * adapter check skips calls that arrive before init.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (adapter != null) {
            loadWorks()
        }
    }

    /**
     * Without ad-free the reward popup is offered and the earned reward opens the work; otherwise
     * the work opens full screen, and a tap on it closes it.
     */
    private fun handleWorkClick(file: File) {
        if (!isAdFree()) {
            // Only onComplete opens the work; onShowAD and onNext do nothing.
            AdRouter.getInstance().showAwardPopupwindowAdComplete(requireContext(), "works", object : AdCompleteRouterCallback {
                override fun onShowAD() {}

                override fun onNext() {}

                override fun onComplete() {
                    openWork(file)
                }
            })
            // Returning here keeps the work from opening before the ad reports completion.
            return
        }
        openWork(file)
    }

    private fun openWork(file: File) {
        // The fullscreen theme gives a black, title-less backdrop behind the preview.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_work_preview)
        val imageView = dialog.findViewById<ImageView>(R.id.iv_work_preview)
        Glide.with(imageView).load(file).fitCenter().into(imageView)
        imageView.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // Set after show() so the match-parent size applies to the window once the dialog is
        // attached.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun loadWorks() {
        // Uses the application context, so the task holds no reference to the fragment's Activity.
        val context = requireContext().applicationContext
        // Only one load runs at a time; a newer request replaces the pending one.
        loadJob?.cancel()
        // Bound to the view lifecycle, so the load is cancelled when the view is destroyed; an
        // empty result shows tv_empty.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            LoadWorksListTask(context)
                .onSuccessListener { adapter?.updateList(it); tvEmpty.isVisible = it.isEmpty() }
        }
    }
}
