/*
 * Shows a blurred popup that lists ten Christmas sticker choices in a five-column grid. The list
 * is built in init: each ChristmasBean pairs a thumbnail drawable with an asset path under
 * christmas/ and the fixed numbers passed as given. Item clicks go to a StickerItemClickAction
 * that holds this popup and the same list. clickListener is stored for callers through
 * setIOnClickListener.
 */
package com.belrivio.me.ui.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.R
import com.belrivio.me.model.bean.ChristmasBean
import com.belrivio.me.util.applyScreenAdapter
import razerdp.basepopup.BasePopupWindow
import com.belrivio.me.ui.christmas.ChristmasAdapter
import unnamed.ChristmasItemListener
import unnamed.StickerItemClickAction

/**
 * 风格选择
 */
class ChristmasPopupwindow(context: Context?) : BasePopupWindow(context) {
    var clickListener: ChristmasItemListener? = null

    init {
        setBlurBackgroundEnable(true)
        setOutSideDismiss(true)
        // The non-null cast throws if rv_list is not found when init runs.
        val rv = findViewById(R.id.rv_list) as RecyclerView
        val datas = ArrayList<ChristmasBean>()
        datas.add(ChristmasBean(R.drawable.stickers_thumb_1, 1, "christmas/sticker_1.png", 0.389f, 0.25f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_2, 1, "christmas/sticker_2.png", 0.461f, 0.658f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_3, 3, "christmas/sticker_3.png", 0.4f, 4.74f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_4, 1, "christmas/sticker_4.png", 0.55f, -2.61f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_5, 1, "christmas/sticker_5.png", 0.5f, 0.601f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_6, 1, "christmas/sticker_6.png", 0.43f, 1.763f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_7, 2, "christmas/sticker_7.png", 0.501f, 1.2268f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_8, 2, "christmas/sticker_8.png", 0.521f, 0.679f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_9, 3, "christmas/sticker_9.png", 0.530f, 3.974f))
        datas.add(ChristmasBean(R.drawable.stickers_thumb_10, 3, "christmas/sticker_10.png", 0.448f, 4.34f))
        // 未传入 context 时退回到内容视图或宿主 Activity
        val adapterContext: Context = context ?: contentView?.context ?: this.context
        // Five columns, so the ten items fill two rows.
        val lm = GridLayoutManager(adapterContext, 5)
        val adapter = ChristmasAdapter(datas, adapterContext)
        rv.layoutManager = lm
        rv.adapter = adapter
        adapter.IOnItemClickListener = StickerItemClickAction(18, this, datas)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    @Override
    override fun onCreateContentView(): View {
        // Screen adaptation runs before inflation; any exception it throws is swallowed, so the
        // layout still inflates.
        try {
            context?.let { activity ->
                activity.applyScreenAdapter()
            }
        } catch ( e: java.lang.Exception) {
        }
        return createPopupById(R.layout.popupwindow_christmas)
    }

    fun setIOnClickListener(listener: ChristmasItemListener) {
        clickListener = listener
    }

}
