/*
 * Shows a single-turn chat screen for one persona: it reads the persona, an optional prefilled
 * question, a birthday and an entry tag from the fragment arguments, then sets a toolbar title
 * from the persona. Each question is sent to AIopt.callFunctionChat with a persisted user id and
 * the stored language. Questions come from the keyboard send action, a tap on the input's end
 * drawable, or, once, automatically from the "text" argument on the first resume. Results come
 * back through postToUiThread, which only touches views while the fragment is added and has a
 * view. A short coroutine started in onResume polls the root view height and is cancelled on pause
 * and on view destruction.
 */
package com.belrivio.me.ui.chatai

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.util.AIopt
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.DrawableClickEditText
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.PrefUtils
import com.belrivio.me.util.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AnalyticsTracker
import unnamed.IdGenerator
import unnamed.TaggedWrapper2

class ChatFragment : BaseFragment() {

    private lateinit var etQuestion: DrawableClickEditText
    private lateinit var idTVQuestion: TextView
    private lateinit var txtResponse: TextView
    private lateinit var toolbarTitle: TextView
    private var unusedCounter: Int = 0
    /**
     * Handle for the height-polling coroutine started in onResume; cancelled and cleared in
     * onPause and onDestroyView, and cancelled before each relaunch, so at most one poll runs.
     */
    private var monitorJob: Job? = null

    /**
     * Per-install id sent with every request; it is assigned in onCreateView and stays blank
     * before that.
     */
    private var userId: String = ""

    /**
     * Question passed in under "text"; it is sent automatically only on the first resume, and only
     * if it is not blank.
     */
    private var textContent = ""
    private var role = ""
    /**
     * Read only for the horoscope role, where a non-blank value is prefixed to the question sent
     * to the API.
     */
    private var birthday = ""
    /**
     * Defaults to "chat" when the argument is absent; it is passed to the ad router, and the value
     * "horoscope_chat" also logs an analytics event once the enter animation ends.
     */
    private var entry = "chat"

    private var language: String = ""

    private val bannerDelayMs = 500L


    /**
     * Guards the automatic send of textContent so that returning to this screen does not resend
     * it.
     */
    private var isFirstResume = true


    override fun init() {
        super.init()
        LogUtils.d("init")
        // Records a "user_view" event tagged "chat_fragment" after the base initialisation.
        Utils.event(context, "user_view", "chat_fragment")

    }

    override fun getLayoutId() = R.layout.fragment_chat_home

    override fun initPresenter() {}


    /**
     * Reads the arguments, makes sure a user id exists, inflates the layout and wires the send
     * triggers, then maps the persona to a toolbar title. If the fragment is no longer added, the
     * view is returned before any title is set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 获取传入的参数
        arguments?.let { args ->
            textContent = args.getString("text") ?: ""
            role = args.getString("role").toString()
            birthday = args.getString("birthday").toString()
           entry = args.getString("entry") ?: "chat"
        }

        // 生成当前用户唯一id
        val userId = CommonUtils.getSharedString("user_id", "").toString()
        // With no stored id, a random UUID is generated and saved under "user_id"; on later
        // launches the stored id is reused, so the same id goes out with every request.
        this.userId = if (userId.isBlank()) {
            val newUserId = IdGenerator.randomUuid()
            CommonUtils.setSharedString("user_id", newUserId)
            newUserId
        } else {
            userId
        }

        val view = inflater.inflate(R.layout.fragment_chat_home, container, false)
        etQuestion = view.findViewById(R.id.et_question)
        idTVQuestion = view.findViewById(R.id.id_tv_question)
        txtResponse = view.findViewById(R.id.id_tv_response)
        language = PrefUtils.getLanguage(view.context)


        // The keyboard send action submits the question and consumes the event; other actions
        // return false so default handling still runs.
        etQuestion.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitQuestion()
                return@OnEditorActionListener true
            }
            false
        })

        etQuestion.onDrawableEndClick = {
            submitQuestion()
        }

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            pop()

        }

        toolbarTitle = view.findViewById(R.id.toolbar_title)

        if (!isAdded) return view

        // The persona key is compared in lowercase, so "Horoscope" and "horoscope" pick the same
        // title; any key without a case leaves the title empty.
        when (role.lowercase()) {
            "personal_male_bestie" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_personalMaleBestie)
            }

            "proservices_accountant" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_proservicesAccountant)
            }

            "horoscope" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_horoscope)
            }

            "proservices_interviewer" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_proservicesInterviewer)
            }

            "proservices_tea_taster" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_proservicesTeaTaster)
            }

            "teachers_japanese" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersJapanese)
            }

            "fitness" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_fitness)
            }

            "teachers_spanish" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersSpanish)
            }

            "careeradvisor" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_careerAdviso)
            }

            "teachers_english" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersEnglish)
            }

            "proservices_real_estate_manager" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_proservicesRealEstateManager)
            }

            "love" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_love)
            }

            "psychological" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_psychological)
            }

            "personal_caring_man" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_personalMale)
            }

            "personal_girlfriend" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_personalGirlfriend)
            }

            "teachers_french" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersFrench)
            }

            "teachers_chemistry" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersChemistry)
            }

            "personal_husband" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_personalHusband)
            }

            "personal_wife" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_personalWife)
            }

            "personal_close_bestie" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_personalCloseBestie)
            }

            "teachers_physics" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersPhysics)
            }

            "proservices_makeup_artist" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_proservicesMakeupArtist)
            }

            "proservices_financial_analyst" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_proservicesFinancialAnalyst)
            }

            "healthy" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_healthy)
            }

            "proservices_product_manager" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_proservicesProductManager)
            }

            "teachers_biology" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersBiology)
            }

            "personal_female_bestie" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_personalFemaleBestie)
            }

            "teachers_mathematics" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersMathematics)
            }

            "teachers_chinese" -> {
                toolbarTitle.text = getString(R.string.chat_toolbar_teachersChinese)
            }

            else -> {
                toolbarTitle.text = ""
            }
        }

        return view
    }

    override fun onDestroyView() {
        // Stops the polling job and drops its handle before the base class tears the view down.
        monitorJob?.cancel()
        monitorJob = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Polling stops whenever the fragment leaves the foreground; the next onResume starts a
        // fresh poll.
        monitorJob?.cancel()
        monitorJob = null
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        LogUtils.d("ChatFragment onResume called, isFirstResume: $isFirstResume, textContent: '$textContent'")

        if (isAdded && view != null) {
            // viewLifecycleOwner throws IllegalStateException when there is no view, so polling is
            // skipped in that case instead of crashing.
            val lifecycleOwner = try {
                viewLifecycleOwner
            } catch (e: IllegalStateException) {
                LogUtils.w("ChatFragment monitorBannerHeight skipped: ${e.message}")
                null
            }
            if (lifecycleOwner != null) {
                monitorJob?.cancel()
                // Samples the root view height about once per frame (16 ms), at most 15 times, and
                // ends early once the same height has repeated three times. For example, readings
                // 0, 800, 800, 800, 800 set lastHeight to 800 on the second sample and return on
                // the fifth. A missing view reads as -1.
                monitorJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                    var consecutiveStableFrames = 0
                    var lastHeight = -1
                    repeat(15) {
                        val current = view?.height ?: -1
                        if (current == lastHeight) {
                            consecutiveStableFrames++
                            if (consecutiveStableFrames >= 3) {

                                return@launch
                            }
                        } else {
                            consecutiveStableFrames = 0
                            lastHeight = current
                        }
                        kotlinx.coroutines.delay(16)
                    }
                }
            }
        }

        // 检查是否有传入的问题需要处理
        if (isFirstResume && textContent.isNotBlank()) {
            // The flag is cleared before posting, so the question is sent only once even if
            // onResume runs again before the posted action executes.
            isFirstResume = false
            LogUtils.d("ChatFragment 准备自动处理问题: '$textContent'")
            // Posted to the view's message queue, so processing runs after this resume callback
            // has returned.
            view?.post {
                processQuestion(textContent)
            }
        }
    }


    /**
     * Runs after the enter transition, so the analytics event and the ad popup request only happen
     * once the screen is showing.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        if (entry == "horoscope_chat") {
            AnalyticsTracker.logEvent("f_horoscope_chat_lock_show","horoscope",
                mapOf("entry" to entry))
        }
        AdRouter.getInstance().showAwardPopupwindowAdComplete(this._mActivity, entry, TaggedWrapper2(this, 5))
    }


    private fun submitQuestion() {
        // Whitespace-only input is ignored; otherwise the field is cleared and the trimmed text is
        // sent, e.g. "  hi " sends "hi".
        val question: String = etQuestion.text.toString().trim()
        if (question.isNotEmpty()) {
            etQuestion.setText("")
            processQuestion(question)
        }
    }

    /**
     * Runs the action only while the fragment is added and has a view. On the main thread it runs
     * at once; from any other thread it is launched in the view lifecycle scope, so it is dropped
     * if that view lifecycle ends first.
     */
    private fun postToUiThread(action: () -> Unit) {
        if (!isAdded) {
            LogUtils.w("ChatFragment postToUiThread called while fragment not added")
            return
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isAdded && view != null) {
                action.invoke()
            } else {
                LogUtils.w("ChatFragment skipped UI update because fragment view is null or not added")
            }
            return
        }

        if (view == null) {
            LogUtils.w("ChatFragment skipped UI update because view is null")
            return
        }

        // Returning from the catch abandons the update when the view lifecycle is no longer
        // available.
        val lifecycleOwner = try {
            viewLifecycleOwner
        } catch (e: IllegalStateException) {
            LogUtils.w("ChatFragment skipped UI update: ${e.message}")
            return
        }

        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            action()
        }
    }

    /**
     * Shows the question and a typing placeholder, then sends the request; the placeholder is
     * replaced by the reply or the error text when the callback arrives.
     */
    private fun processQuestion(question: String) {
        LogUtils.d("ChatFragment processQuestion called with: '$question'")
        if (!isAdded) {
            LogUtils.w("ChatFragment processQuestion called while fragment not added")
            return
        }
        // The isInitialized check prevents a crash if this runs before onCreateView has assigned
        // the response view.
        if (::txtResponse.isInitialized) {
            context?.getString(R.string.typing)?.let { txtResponse.text = it }
        }
        idTVQuestion.text = question

        // Nothing here assumes the callback runs on the main thread, so every view update is
        // routed through postToUiThread.
        val getResponseCallback: (AIResult) -> Unit = { result ->
            LogUtils.d("ChatFragment AIResult callback: $result")
            postToUiThread {
                when (result) {
                    is com.belrivio.me.ui.chatai.Success -> {
                        LogUtils.d("ChatFragment Success: ${result.data}")
                        txtResponse.text = result.data
                    }

                    is com.belrivio.me.ui.chatai.Error -> {
                        LogUtils.e("ChatFragment Error: ${result.message}")
                        // Shows the exception message, which is empty text when the exception
                        // carried no message.
                        txtResponse.text = result.message
                    }

                    is Loading -> {
                        LogUtils.d("ChatFragment Loading")
                        txtResponse.text = context?.getString(R.string.response_loading)
                    }
                }
            }
        }

        LogUtils.d("ChatFragment getResponse called with: '$question', role: '$role', birthday: '$birthday'")
        idTVQuestion.text = question
        etQuestion.setText("")

        val aiopt = AIopt()

        LogUtils.d("role:$role birthday:$birthday")

        // The role is sent in lowercase, matching the key used for the toolbar lookup.
        val roleName = role.lowercase()

        // 构造传递给API的question参数
        val apiQuestion = if (roleName == "horoscope" && birthday.isNotBlank()) {
            "birthday:$birthday $question"
        } else {
            question
        }

        LogUtils.d("ChatFragment request - userID: $userId, role: $roleName, question: '$apiQuestion', language: $language")

        // A new AIopt is created for each question; both of its callback methods feed
        // getResponseCallback, as Success with the reply text or as Error with the exception
        // message.
        aiopt.callFunctionChat(userId, apiQuestion, roleName, language, object : AIopt.Callback {
            override fun onSuccess(result: String) = getResponseCallback(Success(result))
            override fun onFailure(exception: Exception) = getResponseCallback(Error(exception.message.orEmpty()))
        })
    }

    companion object {}
}
