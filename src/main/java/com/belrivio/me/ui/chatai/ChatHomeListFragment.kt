/*
 * Shows a screen with a toolbar and nine options, using view binding that is kept only from
 * onCreateView until onDestroyView. The back icon and every option tap log the same "baby_back"
 * event and pop back to HomeFragment; the options do this through the shared companion helper. The
 * toolbar title is set only while the fragment is attached.
 */
package com.belrivio.me.ui.chatai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.Utils
import android.widget.ImageView
import android.widget.TextView
import com.belrivio.me.databinding.FragmentChatHomeListBinding

class ChatHomeListFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is destroyed.
     */
    private var binding: FragmentChatHomeListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val view = inflater.inflate(R.layout.fragment_chat_home_list, container, false)
        val binding = FragmentChatHomeListBinding.bind(view)
        this.binding = binding

        // The cast keeps null as null, so with no first toolbar view the back listener is never
        // set; a view of another type throws ClassCastException here.
        val backIcon = binding.toolbar.first as ImageView?
        backIcon?.setOnClickListener {
            Utils.event(_mActivity, "baby_back")
            this.popTo(HomeFragment::class.java, false)
        }

        val title = binding.toolbar.fourth as TextView?
        if (isAdded) {
            title?.text = getString(R.string.module_feature_chat_recommended_chatbots)
        }

        com.belrivio.me.util.Utils.event(context,"user_view","fragment_chat_home_list")

        // The when compares the tapped view with the option in the current binding; after
        // onDestroyView has set binding to null no branch matches, so a late click does nothing.
        binding.option1.setOnClickListener { when(it) { this.binding?.option1 -> onBackClick(
            this, it)
        } }
        binding.option2.setOnClickListener { when(it) { this.binding?.option2 -> onBackClick(
            this, it)
        } }
        binding.option3.setOnClickListener { when(it) { this.binding?.option3 -> onBackClick(
            this, it)
        } }
        binding.option4.setOnClickListener { when(it) { this.binding?.option4 -> onBackClick(
            this, it)
        } }
        binding.option5.setOnClickListener { when(it) { this.binding?.option5 -> onBackClick(
            this, it)
        } }
        binding.option6.setOnClickListener { when(it) { this.binding?.option6 -> onBackClick(
            this, it)
        } }
        binding.option7.setOnClickListener { when(it) { this.binding?.option7 -> onBackClick(
            this, it)
        } }
        binding.option8.setOnClickListener { when(it) { this.binding?.option8 -> onBackClick(
            this, it)
        } }
        binding.option9.setOnClickListener { when(it) { this.binding?.option9 -> onBackClick(
            this, it)
        } }

        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_home_list
    }

    override fun initPresenter() {
    }

    companion object {
        /**
         * Logs the back event from the fragment's activity and pops to HomeFragment; the tapped
         * view is passed in but the body does not read it.
         */
        private fun onBackClick(fragment: ChatHomeListFragment, view: View) {
            Utils.event(fragment._mActivity, "baby_back")

            fragment.popTo(HomeFragment::class.java, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding after super.onDestroyView also stops the option listeners from
        // matching any view.
        this.binding = null
    }
}
