/*
 * Shows a home-page guide dialog whose cards and tags each lead to a feature. onViewCreated gives
 * most views a feature key as their tag and a ClickListenerWithBinding built with the same
 * arguments, so the tag is the only thing that differs between those views. Two option cards get a
 * GuideOptionClickListener instead. showOptionDialog builds a plain AlertDialog in code with one
 * clickable row per option, and each row's OptionItemClickListener gets a shared reference that is
 * filled with the dialog once all rows exist. dpToPx converts the sizes used in that dialog.
 */
package com.belrivio.me.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belrivio.me.R
import com.belrivio.me.base.BaseDialogFragment
import com.belrivio.me.util.Utils
import unnamed.ClickListenerWithBinding
import unnamed.GuideOptionClickListener
import unnamed.OptionItemClickListener
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

/**
 * 首页美好生活指南弹窗
 */
class LifeGuideDialogFragment : BaseDialogFragment() {

    companion object

    /**
     * Holds the view passed to onViewCreated; nothing here clears it.
     */
    var rootView: View? = null

    override fun getLayoutId(): Int = R.layout.dialog_fragment_life_guide

    override fun onStart() {
        super.onStart()
        // 允许点击外部关闭
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        // 关闭按钮
        view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        // 英雄卡片：每日星座
        view.findViewById<View>(R.id.card_astro)?.let {
            it.tag = "horoscope"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // 英雄卡片：爱情语录
        view.findViewById<View>(R.id.card_love_quote)?.let {
            it.tag = "love"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // 英雄卡片：手相
        view.findViewById<View>(R.id.card_palm)?.let {
            it.tag = "palm"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }


        // oldhd（高清老年效果）
        view.findViewById<View>(R.id.card_old_scene)?.let {
            it.tag = "oldhd"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // 老年效果选项
        view.findViewById<View>(R.id.card_old)?.let {
            // No tag is set here; this listener receives the card and the root view instead.
            it.setOnClickListener(GuideOptionClickListener(it, this, view))
        }

        // beauty（美女选美）
        view.findViewById<TextView>(R.id.tv_tag_beauty)?.let {
            it.tag = "beauty"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // age（年龄预测）
        val ageTagId = resources.getIdentifier("tv_tag_age", "id", requireContext().packageName)
        if (ageTagId != 0) {
            view.findViewById<TextView>(ageTagId)?.let {
                it.tag = "age"
                it.setOnClickListener(ClickListenerWithBinding(4, this, this))
            }
        }

        // test（性格测试）
        view.findViewById<TextView>(R.id.tv_tag_test)?.let {
            it.tag = "test"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // ethnic（民族风格）
        view.findViewById<TextView>(R.id.tv_tag_ethnic)?.let {
            it.tag = "ethnic"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // baby（满月/宝宝预测）
        view.findViewById<View>(R.id.card_baby_face)?.let {
            it.tag = "baby"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // baby 标签
        view.findViewById<TextView>(R.id.tv_tag_baby)?.let {
            // The baby card and this tag carry the same "baby" key.
            it.tag = "baby"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // 选项卡片
        view.findViewById<View>(R.id.card_option)?.let {
            // The same listener class as card_old, with the root view and the card passed in the
            // opposite order.
            it.setOnClickListener(GuideOptionClickListener(view, it, this))
        }

        // cartoon（卡通化处理）
        view.findViewById<TextView>(R.id.tv_tag_cartoon)?.let {
            it.tag = "cartoon"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // young（年轻化效果）
        view.findViewById<TextView>(R.id.tv_tag_young)?.let {
            it.tag = "young"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }

        // faceswap（换脸对比）
        view.findViewById<TextView>(R.id.tv_tag_faceswap)?.let {
            it.tag = "faceswap"
            it.setOnClickListener(ClickListenerWithBinding(4, this, this))
        }
    }

    fun showOptionDialog(options: ArrayList<Pair<String, String>>) {
        // Returns without showing anything once the fragment is detached, because requireContext
        // below would throw in that state.
        if (!isAdded || context == null) {
            return
        }
        // The event records only how many options were offered.
        Utils.event(context, "life_guide_option_dialog_show", "count:${options.size}")

        val ctx: Context = requireContext()
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24))
        }

        // 标题
        val titleView = TextView(ctx).apply {
            text = ctx.getString(R.string.txt_light_version)
            setTextColor(Color.BLACK)
            textSize = 16f
            (layoutParams as? LinearLayout.LayoutParams)?.apply {
                bottomMargin = dpToPx(14)
            }
        }
        content.addView(titleView)

        // 选项容器
        val listLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(16), 0, 0)
        }

        // 选项文本优先取第一项，为空时取第二项
        val dialogRef = Ref.ObjectRef<Dialog>()
        // Example: ("", "Old look") shows "Old look", while ("Old", "x") shows "Old"; in both
        // cases the whole pair is passed to the click listener.
        options.forEachIndexed { index, entry ->
            val itemText = (entry.first.takeIf { v -> v.isNotEmpty() } ?: entry.second).toString()
            val tag = entry

            val itemView = TextView(ctx).apply {
                text = itemText
                setTextColor(Color.WHITE)
                textSize = 13f
                setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10))
                minHeight = dpToPx(40)
                background = ContextCompat.getDrawable(ctx, R.drawable.shape_deep_gray_bg)
                isClickable = true
                isFocusable = true
                // dialogRef is still empty when each listener is created; it holds the dialog only
                // after create() is assigned to it below.
                setOnClickListener(OptionItemClickListener(ctx, tag, this, this@LifeGuideDialogFragment, dialogRef))
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Adds a 12 dp gap between rows, with none above the first row.
            if (index > 0) params.topMargin = dpToPx(12)
            itemView.layoutParams = params
            listLayout.addView(itemView)
        }

        content.addView(listLayout)

        // Assigned after the loop so that every row's listener sees the same dialog.
        dialogRef.element = AlertDialog.Builder(ctx)
            .setView(content)
            .create()
        dialogRef.element?.show()
    }

    /**
     * Rounds half up: at density 2.625, 12 dp gives 31.5 + 0.5 = 32 px, while 10 dp gives 26.25 +
     * 0.5 = 26.75, which truncates to 26.
     */
    fun dpToPx(dp: Int): Int {
        val d = resources.displayMetrics.density
        return (dp * d + 0.5f).toInt()
    }
}
