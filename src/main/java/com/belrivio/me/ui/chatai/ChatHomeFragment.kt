/*
 * Builds the chat landing screen for one advisor role that the caller passes in the fragment
 * arguments. onCreateView inflates the layout, binds four views, moves the first focus off the
 * input, wires the back icon to return to HomeFragment and sets the toolbar title from the role.
 * When the user sends non-blank text from the keyboard, it opens ChatFragment with the role and
 * that question. It logs analytics events when the view is created and when back is tapped.
 */
package com.belrivio.me.ui.chatai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.Utils

class ChatHomeFragment : BaseFragment() {

    /**
     * These four views are assigned only in onCreateView, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout_content: RelativeLayout
    lateinit var request_input: EditText
    lateinit var iv_toolbar_left: ImageView
    lateinit var tv_toolbar_title: TextView

    /**
     * Holds an empty string until onCreateView reads the arguments; an empty role gets the plain
     * title and is passed on unchanged to ChatFragment.
     */
    var role: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing argument bundle or a missing "role" key both fall back to an empty string.
        role = arguments?.getString("role") ?: ""

        val view = inflater.inflate(R.layout.fragment_chat, container, false)

        // Each lookup is forced with !!, so a layout without one of these ids fails here instead
        // of at a later use.
        this.layout_content = view.findViewById(R.id.layoutContent)!!
        this.request_input = view.findViewById(R.id.requestInput)!!
        this.iv_toolbar_left = view.findViewById(R.id.toolbar_left_icon)!!
        this.tv_toolbar_title = view.findViewById(R.id.toolbar_title)!!

        // Clearing focus from the input and making the root view focusable in touch mode means the
        // root takes focus instead of the text field when the screen opens; any throwable from
        // these steps is ignored and setup goes on.
        try {
            this.request_input.clearFocus()
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
        } catch (ignore: Throwable) {
        }

        // A second tap that ClickUtil counts as too fast returns early, so a quick double tap
        // sends only one event and one pop.
        iv_toolbar_left.setOnClickListener {
            if (ClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            Utils.event(_mActivity, "baby_back")

            popTo(HomeFragment::class.java, false)
        }

        // getString needs the fragment to be attached, so the title is set only when isAdded is
        // true; otherwise the toolbar keeps the text from the layout.
        if (isAdded) {
            val title = getString(R.string.module_feature_chat_title)

            // Known roles append their own label to the common title
            when (role.lowercase()) {
                "careeradvisor" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_career_advisor)
                }
                "healthy" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_healthy)
                }
                "fitness" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_fitness)
                }
                "horoscope" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_horoscope)
                }
                "love" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_love)
                }
                "personal_caring_man" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_personal_caring_man)
                }
                "personal_close_bestie" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_personal_close_bestie)
                }
                "personal_male_bestie" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_personal_male_bestie)
                }
                "personal_female_bestie" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_personal_female_bestie)
                }
                "personal_girlfriend" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_personal_girlfriend)
                }
                "personal_husband" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_personal_husband)
                }
                "personal_wife" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_personal_wife)
                }
                "proservices_financial_analyst" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_proservice_financial_analyst)
                }
                "proservices_interviewer" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_proservice_interviewer)
                }
                "proservices_accountant" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_proservice_accountant)
                }
                "proservices_product_manager" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_proservice_product_manager)
                }
                "proservices_makeup_artist" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_proservice_makeup_artist)
                }
                "proservices_real_estate_manager" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_proservice_real_estate_manager)
                }
                "proservices_tea_taster" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_proservice_tea_taster)
                }
                "psychological" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_psychological)
                }
                "teachers_physics" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_physics)
                }
                "teachers_biology" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_biology)
                }
                "teachers_chemistry" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_chemistry)
                }
                "teachers_english" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_english)
                }
                "teachers_chinese" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_chinese)
                }
                "teachers_french" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_french)
                }
                "teachers_japanese" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_japanese)
                }
                "teachers_spanish" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_spanish)
                }
                "teachers_mathematics" -> {
                    tv_toolbar_title.text = title + getString(R.string.module_feature_chat_advisor_teachers_mathematics)
                }
                else -> {
                    this.tv_toolbar_title.text = title
                }
            }
        }

        // Logs a view event each time this fragment's view is created, not only once per fragment.
        Utils.event(context, "user_view", "chat_home_fragment")

        // Setting a listener makes the content area clickable; the body only runs the fast-click
        // check and does nothing else.
        layout_content.setOnClickListener {
            if (ClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
        }
        // A question sent from the input opens the chat with this role, which asks it at once; a role
        // chat has no birthday.
        request_input.setOnEditorActionListener { _, actionId, _ ->
            val text = request_input.text.toString().trim()
            // Returning false for any action other than send, or for text that trims to empty such
            // as "   ", leaves the key event to the default editor handling and opens no chat.
            if (actionId != EditorInfo.IME_ACTION_SEND || text.isEmpty()) return@setOnEditorActionListener false
            // The field is cleared before the chat opens, so the sent question does not stay in
            // the input.
            request_input.setText("")
            // The new ChatFragment gets the trimmed question under "text" and the same role string
            // under "role".
            start(ChatFragment().apply { arguments = Bundle().apply { putString("role", role); putString("text", text); putString("birthday", "") } })
            true
        }
        return view
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_chat
    }

    override fun initPresenter() {
    }

    companion object
}
