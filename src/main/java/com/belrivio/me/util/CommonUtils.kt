/*
 * Groups stateless helpers in the companion object of CommonUtils: storage paths, a ratio-to-score
 * table, dp/px conversion, face-angle and date math, soft-keyboard control, SharedPreferences and
 * file-based object caching, and horoscope lookups. Every helper that needs a Context gets it
 * through getMContext, which reads the application from AppHolder, so AppHolder must already hold
 * the app before any of them run. Preference setters and getters go through
 * getSharedPreferencesSafely, which returns null instead of throwing, and each accessor then falls
 * back to a log entry or the caller's default. Cached objects are stored as files in a dot-named
 * folder under getRoot, reached via getAppCacheFile, getHideFolder, getRoot and getSdCardFolder in
 * that order. raceToPredict first picks a formula set with determineColor, then clamps and labels
 * the six results.
 */
package com.belrivio.me.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.belrivio.me.R
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import com.belrivio.me.model.bean.HoroscopeBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import kotlin.math.abs
import unnamed.AppHolder
import unnamed.ErrorLogger2

/**
 * The class has no instance members, so callers use CommonUtils.name directly through the
 * companion object.
 */
class CommonUtils {
    companion object {
        /**
         * 获取手机内存目录
         *
         * @return
         */
        fun getRoot(): String {
            // Gives the absolute path of whichever folder getSdCardFolder chooses, so the result
            // depends on the storage state when it is called.
            getSdCardFolder().run {
                return absolutePath
            }
        }

        /**
         * 获取SD卡目录
         *
         * @return
         */
        fun getSdCardFolder(): File {
            // Only the exact MEDIA_MOUNTED state counts; a read-only or missing external store
            // falls back to the system data directory.
            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                Environment.getExternalStorageDirectory()
            } else {
                Environment.getDataDirectory()
            }
        }

        /**
         * 获取App对应缓存路径
         */
        fun getHideFolder(): String {
            // The leading dot hides the folder from most file browsers; the path is built as a
            // string, so it is returned even if it does not exist yet.
            val folder = "${getRoot()}${File.separator}.hidefolder"
            val file = File(folder)
            // mkdir creates only the last path element and its result is not checked, so the same
            // path comes back even if creation did not succeed.
            if (!file.exists()) {
                file.mkdir()
            }
            return folder
        }


        /**
         * Calling this creates the hidden folder on demand through getHideFolder, so later
         * File(getAppCacheFile(), key) paths have a parent to write into.
         */
        fun getAppCacheFile(): File {
            return File(getHideFolder())
        }

        /**
         * 根据比例计算各项预测值，单项最高为95
         */
        fun raceToPredict(ratio: Float): Map<String, Int> {
            // determineColor maps the ratio to one of four formula groups, and each group scales
            // six base weights by its own distance measure abValue. Worked example: ratio 1.0
            // gives group 1, abValue = |1 - 2| / 2 = 0.5, so blue 30, white 120, green 15, yellow
            // 20, purple 5 and red 5, before the cap at 95 lowers white to 95.
            val combineType: Int = determineColor(ratio)
            var abValue: Double
            var percentage: Float = 0f
            var red = percentage
            var yellow = percentage
            var white = percentage
            var green = percentage
            var blue = percentage
            var purple = percentage

            // determineColor only returns 1 to 4, so one branch always runs; the zero defaults
            // above are kept only when the ratio is NaN, which gives group 2 and NaN weights that
            // toInt later turns into 0.
            when (combineType) {
                1 -> {
                    // Group 1 covers every ratio below 2; for negative ratios abValue passes 1, so
                    // the terms with (1 - abValue) fall below zero and stay there, since only an
                    // upper cap follows.
                    abValue = abs(ratio - 2.0) / 2.0
                    blue = (60 * (1 - abValue)).toFloat()
                    white = (80 * (1 + abValue)).toFloat()
                    green = (30 * (1 - abValue)).toFloat()
                    yellow = (40 * (1 - abValue)).toFloat()
                    purple = (10 * (1 - abValue)).toFloat()
                    red = purple
                }
                2 -> {
                    // Group 2 covers ratios above 12. Example: ratio 15 gives abValue 0.3, purple
                    // 104 (capped to 95), green 78, white 7, blue 21, yellow 65 and red 7. Past a
                    // ratio of 22, abValue exceeds 1 and white, blue and red turn negative.
                    abValue = (abs(ratio - 12.0)) / 10.0
                    purple = 80f * (1 + abValue).toFloat()
                    green = (1 + abValue).toFloat() * 60f
                    white = (10 * (1 - abValue)).toFloat()
                    blue = (30 * (1 - abValue)).toFloat()
                    yellow = (50 * (1 + abValue)).toFloat()
                    red = 10f * (1 - abValue).toFloat()
                }
                3 -> {
                    // Group 3 covers ratios from 2 to 6, with abValue measured from 4, so it runs
                    // from 0.5 at the edges down to 0 at 4.
                    abValue = abs(ratio - 4.0) / 4.0
                    // The inclusive range sends ratio 4 into this branch, where abValue is 0 and
                    // each weight equals its base. Example: ratio 3 gives abValue 0.25, blue 60,
                    // red 7, white 37, purple 15, green 30 and yellow 37 after truncation. Ratio 5
                    // takes the else branch: blue 100 capped to 95, green 50, yellow 62, red 7,
                    // white 22, purple 25.
                    if (ratio.toDouble() in 2.0..4.0) {
                        blue = (80 * (1 - abValue)).toFloat()
                        red = (10 * (1 - abValue)).toFloat()
                        white = (30 * (1 + abValue)).toFloat()
                        purple = (20 * (1 - abValue)).toFloat()
                        green = (40 * (1 - abValue)).toFloat()
                        yellow = (50 * (1 - abValue)).toFloat()
                    } else {
                        blue = (80 * (1 + abValue)).toFloat()
                        green = (40 * (1 + abValue)).toFloat()
                        yellow = (50 * (1 + abValue)).toFloat()
                        red = (10 * (1 - abValue)).toFloat()
                        white = (30 * (1 - abValue)).toFloat()
                        purple = (20 * (1 + abValue)).toFloat()
                    }
                }
                4 -> {
                    // Group 4 only receives ratios above 6 up to 12, because determineColor
                    // already sends exactly 6 to group 3, so abValue here lies between 0 and 0.5.
                    abValue = (abs(ratio - 9.0)) / 6.0
                    // Example: ratio 7.5 gives abValue 0.25 and lands here: yellow 52, red 7,
                    // white 25, purple 22, blue 50, green 45. Ratio 12 uses the else branch with
                    // abValue 0.5, giving purple 45, white 10, blue 20, green 90, yellow 105
                    // capped to 95, and red 5.
                    if (ratio.toDouble() in 6.0..9.0) {
                        yellow = (70 * (1 - abValue)).toFloat()
                        red = (10 * (1 - abValue)).toFloat()
                        white = (20 * (1 + abValue)).toFloat()
                        purple = (30 * (1 - abValue)).toFloat()
                        blue = (40 * (1 + abValue)).toFloat()
                        green = (60 * (1 - abValue)).toFloat()
                    } else {
                        purple = (30 * (1 + abValue)).toFloat()
                        white = (20 * (1 - abValue)).toFloat()
                        blue = (40 * (1 - abValue)).toFloat()
                        green = (60 * (1 + abValue)).toFloat()
                        yellow = (70 * (1 + abValue)).toFloat()
                        red = (10 * (1 - abValue)).toFloat()
                    }
                }
            }
            //如果预测出来的值大于95，则赋值95
            white = if (white > 95) 95f else white
            blue = if (blue > 95) 95f else blue
            red = if (red > 95) 95f else red
            green = if (green > 95) 95f else green
            purple = if (purple > 95) 95f else purple
            yellow = if (yellow > 95) 95f else yellow
            // LinkedHashMap keeps insertion order, so callers that iterate get the six localized
            // labels in this fixed order. toInt truncates toward zero, so 37.5 becomes 37.
            val weightMap: MutableMap<String, Int> = LinkedHashMap()
            weightMap[getMContext().getString(R.string.asian_indian)] = blue.toInt()
            weightMap[getMContext().getString(R.string.tamil_asian)] = red.toInt()
            weightMap[getMContext().getString(R.string.eastern_european)] = white.toInt()
            weightMap[getMContext().getString(R.string.black_african_heritage)] = purple.toInt()
            weightMap[getMContext().getString(R.string.middle_eastern_white)] = green.toInt()
            weightMap[getMContext().getString(R.string.east_asian)] = yellow.toInt()

            return weightMap
        }

        /**
         * 判断用那种颜色
         * <p>
         *
         * @param ratio
         */
        fun determineColor(ratio: Float): Int {
            // The checks run top to bottom and both ranges include their ends, so 2 and 6 go to
            // group 3, 12 goes to group 4, and only values above 12 reach group 2. NaN fails every
            // comparison and also ends in group 2.
            return if (ratio < 2) {
                1
            } else if (ratio.toDouble() in 2.0..6.0) {
                3
            } else if (ratio.toDouble() in 6.0..12.0) {
                4
            } else {
                2
            }
        }

        /**
         * dp转px
         * <p>
         *
         * @param context
         * @param dpValue
         * @return
         */
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive results half up. Example: 10 dp at
            // density 2.75 gives 27.5 + 0.5, so 28 px.
            return (dpValue * scale + 0.5f).toInt()
        }

        fun px2dip(context: Context, pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Uses the same half-up rounding in reverse. Example: 28 px at density 2.75 gives
            // about 10.18 + 0.5, truncated to 10 dp.
            return (pxValue / scale + 0.5f).toInt()
        }


        /**
         * 根据左右眼位置计算角度，缺少眼睛关键点时返回10
         * <p>
         *
         * @param face
         * @return
         */
        fun setFaceImg(face: Face): Int? {
            val pointF = face.run {
                val leftEyePos = getLandmark(FaceLandmark.LEFT_EYE)?.position
                val rightEyePos = getLandmark(FaceLandmark.RIGHT_EYE)?.position
                // Both eye landmarks must be present; if either is missing, the non-local return
                // below leaves the whole function with 10 and skips the angle math.
                if (leftEyePos != null && rightEyePos != null) {
                    Utils.getDegreesOfTwoPoints(leftEyePos, rightEyePos)
                } else {
                    // This return exits setFaceImg itself, not just the run block, so the fixed
                    // value 10 stands for "no eye pair found" rather than a measured angle.
                    return 10
                }
            }
            return pointF
        }

        /**
         * 计算明天时间
         * <p>
         *
         * @param today
         */
        fun tomorrow(today: Date): Date {
            // Calendar.getInstance uses the default time zone and locale, and the time of day from
            // today is kept. Calendar is lenient by default, so adding one to the day of the month
            // rolls over, e.g. January 31 becomes February 1 and December 31 becomes January 1 of
            // the next year.
            val calendar = Calendar.getInstance().apply {
                time = today
            }
            // 在当前日期基础上加一天
            calendar[Calendar.DATE] = calendar[Calendar.DATE] + 1
            return calendar.time
        }


        /**
         * 显示键盘
         * <p>
         */
        fun showSoftInputFromWindow(editText: EditText) {
            // The view has to be focusable and hold focus before showSoftInput, because the input
            // method attaches to the focused view. SHOW_IMPLICIT lets the system decline to show
            // the keyboard.
            editText.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                findFocus()
            }
            (getMContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                editText,
                InputMethodManager.SHOW_IMPLICIT
            )
        }

        /**
         * 隐藏键盘（activity 中获得焦点的视图的）
         * <p>
         */
        fun hidKeyBoard(activity: Activity) {
            try {
                val inputMgr =
                    getMContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The window token comes from whichever view holds focus right now; with no
                // focused view, nothing is hidden. Any exception is printed and swallowed, so
                // callers never see a failure.
                if (activity.getCurrentFocus() != null
                    && activity.getCurrentFocus()?.windowToken != null
                ) inputMgr.hideSoftInputFromWindow(
                    activity.getCurrentFocus()?.windowToken, 0
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 设置缓存SharedPreferences的Boolean
         * <p>
         *
         * @param key
         * @param value
         */
        fun setSharedBoolean(key: String, value: Boolean) {
            try {
                val sp = getSharedPreferencesSafely()
                if (sp != null) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background without reporting errors. Each setter in this class writes to the
                    // default preferences file only; the named-file overloads exist only for
                    // reading.
                    val editor = sp.edit()
                    editor.putBoolean(key, value)
                    editor.apply()
                } else {
                    LogUtils.e("setSharedBoolean失败: SharedPreferences为null")
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("setSharedBoolean失败: "))
            }
        }

        /**
         * 设置缓存SharedPreferences的String
         * <p>
         *
         * @param key
         * @param value
         */
        fun setSharedString(key: String, value: String) {
            try {
                val sp = getSharedPreferencesSafely()
                if (sp != null) {
                    val editor = sp.edit()
                    editor.putString(key, value)
                    editor.apply()
                } else {
                    LogUtils.e("setSharedString失败: SharedPreferences为null")
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("setSharedString失败: "))
            }
        }

        /**
         * 设置缓存SharedPreferences的Int
         * <p>
         *
         * @param key
         * @param value
         */
        fun setSharedInt(key: String, value: Int) {
            try {
                val sp = getSharedPreferencesSafely()
                if (sp != null) {
                    val editor = sp.edit()
                    editor.putInt(key, value)
                    editor.apply()
                } else {
                    LogUtils.e("setSharedInt失败: SharedPreferences为null")
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("setSharedInt失败: "))
            }
        }

        /**
         * 设置缓存SharedPreferences的Long
         * <p>
         *
         * @param key
         * @param value
         */
        fun setSharedLong(key: String, value: Long) {
            try {
                val sp = getSharedPreferencesSafely()
                if (sp != null) {
                    val editor = sp.edit()
                    editor.putLong(key, value)
                    editor.apply()
                } else {
                    LogUtils.e("setSharedLong失败: SharedPreferences为null")
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("setSharedLong失败: "))
            }
        }

        /**
         * 设置缓存SharedPreferences的Float
         * <p>
         *
         * @param key
         * @param value
         */
        fun setSharedFloat(key: String, value: Float) {
            try {
                val sp = getSharedPreferencesSafely()
                if (sp != null) {
                    val editor = sp.edit().apply {
                        putFloat(key, value)
                        apply()
                    }
                } else {
                    LogUtils.e("setSharedFloat失败: SharedPreferences为null")
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("setSharedFloat失败: "))
            }
        }

        /**
         * 获取缓存数据Boolean
         * <p>
         *
         * @param key
         * @param defValue
         * @return
         */

        fun getSharedBoolean(key: String, defValue: Boolean): Boolean {
            try {
                val sp = getSharedPreferencesSafely()
                // Falls back to defValue when the preferences are unavailable. If the key holds a
                // value of another type, the platform getter throws ClassCastException, which the
                // catch turns into defValue as well.
                return sp?.getBoolean(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedBoolean失败: "))
                return defValue
            }
        }

        fun getSharedFloat(key: String, defValue: Float): Float {
            try {
                val sp = getSharedPreferencesSafely()
                return sp?.getFloat(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedFloat失败: "))
                return defValue
            }
        }

        /**
         * Reads from the preferences file named spName in private mode instead of the default
         * file; the null and exception fallbacks are the same as in the default-file overload.
         */
        fun getSharedFloat(spName: String, key: String, defValue: Float): Float {
            try {
                val sp = getSharedPreferencesSafely(spName)
                return sp?.getFloat(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedFloat失败: "))
                return defValue
            }
        }

        /**
         * 获取缓存数据int
         * <p>
         *
         * @param key
         * @param defValue
         * @return
         */
        fun getSharedInt(key: String, defValue: Int): Int {
            try {
                val sp = getSharedPreferencesSafely()
                return sp?.getInt(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedInt失败: "))
                return defValue
            }
        }

        fun getSharedInt(spName: String, key: String, defValue: Int): Int {
            try {
                val sp = getSharedPreferencesSafely(spName)
                return sp?.getInt(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedInt失败: "))
                return defValue
            }
        }

        /**
         * 获取缓存数据Long
         * <p>
         *
         * @param key
         * @param defValue
         * @return
         */
        fun getSharedLong(key: String, defValue: Long): Long {
            try {
                val sp = getSharedPreferencesSafely()
                return sp?.getLong(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedLong失败: "))
                return defValue
            }
        }

        /**
         * defValue arrives as an Int and is widened to Long in all three paths: the stored lookup,
         * the exception fallback and a null preferences object.
         */
        fun getSharedLong(spName: String, key: String, defValue: Int): Long {
            try {
                val sp = getSharedPreferencesSafely(spName)
                if (sp != null) {
                    return sp.getLong(key, defValue.toLong())
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedLong失败: "))
                return defValue.toLong()
            }
            return defValue.toLong()
        }

        /**
         * 获取缓存数据String
         * <p>
         *
         * @param key
         * @param defValue
         * @return
         */
        fun getSharedString(key: String, defValue: String): String {
            try {
                val sp = getSharedPreferencesSafely()
                return sp?.getString(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedString失败: "))
                return defValue
            }
        }

        /**
         * 从指定名称的SharedPreferences获取缓存数据String
         * <p>
         *
         * @param spName
         * @param key
         * @param defValue
         * @return
         */
        fun getSharedString(spName: String, key: String, defValue: String): String {
            try {
                val sp = getSharedPreferencesSafely(spName)
                return sp?.getString(key, defValue) ?: defValue
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedString失败: "))
                return defValue
            }
        }

        /**
         * 获取缓存数据String
         * <p>
         *
         * @param key
         * @return
         */
        fun getSharedString(key: String): String? {
            try {
                val sp = getSharedPreferencesSafely()
                // Unlike the other getters there is no default: null comes back when the key is
                // absent, when the preferences are unavailable, or when reading fails.
                return sp?.getString(key, null)
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("getSharedString失败: "))
                return null
            }
        }

        /**
         * 根据文件名获取SharedPreferences对象
         *
         * @return
         */
        fun getSharedPreferences(spName: String?=null): SharedPreferences {
            val mContext = AppHolder.getApp();
            // A null spName selects the app's default preferences file, the one every setter in
            // this class writes to; any other name opens or creates a separate private file.
            return if (spName != null) {
                mContext.getSharedPreferences(spName, Context.MODE_PRIVATE)
            } else {
                PreferenceManager.getDefaultSharedPreferences(mContext)
            }
        }

        /**
         * 安全地获取 SharedPreferences 对象，出错时返回 null
         */
        fun getSharedPreferencesSafely(spName: String?=null): SharedPreferences? {
            return try {
                // Wraps getSharedPreferences so that a failure, such as AppHolder not holding the
                // app yet, is logged and turned into null, which each caller above checks.
                getSharedPreferences(spName)
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("安全获取SharedPreferences失败: "))
                null
            }
        }


        /**
         * 移除缓存SharedPreferences
         *
         * @param key
         */
        fun removeSharedData(key: String) {
            try {
                val sp = getSharedPreferencesSafely()
                if (sp != null) {
                    val editor = sp.edit()
                    editor.remove(key)
                    editor.apply()
                } else {
                    LogUtils.e("removeSharedData失败: SharedPreferences为null")
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("removeSharedData失败: "))
            }
        }

        /**
         * 获取系统版本
         *
         * @return
         */
        fun getSystemVersion(): String? {
            // Returns null when the package info lookup fails, and the versionName of the app's
            // own package otherwise.
            return getSystemPackageInfo()?.versionName
        }

        /**
         * 获取系统版本号
         *
         * @return
         */
        fun getSystemVersionCode(): Int {
            // -1 marks that the package info could not be read, so callers can tell it apart from
            // a real version code.
            return getSystemPackageInfo()?.versionCode ?: -1
        }

        fun getSystemPackageInfo(): PackageInfo? {
            try {
                // Looks up the app's own package with no extra flags; NameNotFoundException is
                // printed and turns into a null return.
                return getMContext().packageManager.getPackageInfo(getMContext().packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return null

        }

        @Throws(IOException::class, ClassNotFoundException::class)
        fun getSerializableObject(objPath: String): Any {
            // Only the platform's, Kotlin's and the app's own classes are read back, so a file that
            // another app puts in the shared hidden folder cannot make other objects.
            return object : ObjectInputStream(FileInputStream(objPath)) {
                override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                    // Class names are checked by prefix before super.resolveClass loads anything;
                    // a rejected name aborts the read with InvalidClassException, which is an
                    // IOException and so reaches the caller.
                    if (!listOf("java.", "kotlin.", "com.belrivio.me.", "[").any { desc.name.startsWith(it) }) {
                        throw InvalidClassException(desc.name, "not allowed")
                    }
                    return super.resolveClass(desc)
                }
            }.run {
                // Reads exactly one object. close is reached only after a successful read, and the
                // result is returned as Any, so callers must cast it to the type they stored.
                val obj = readObject()
                close()
                obj
            }
        }

        @Throws(IOException::class, ClassNotFoundException::class)
        fun getSerializableObject(objFile: File): Any {
            return getSerializableObject(objFile.absolutePath)
        }

        @Throws(IOException::class)
        fun setSerializableObject(path: String, value: Any) {
            val file = File(path)
            setSerializableObject(file, value)
        }

        @Throws(IOException::class)
        fun setSerializableObject(file: File, value: Any) {
            // Opening the stream truncates an existing file, so each call replaces the earlier
            // object. A value whose object graph is not Serializable makes writeObject throw
            // NotSerializableException, an IOException.
            ObjectOutputStream(FileOutputStream(file)).apply {
                writeObject(value)
                flush()
                close()
            }
        }

        /**
         * 从缓存目录读取序列化对象
         * <p>
         *
         * @param key
         * @return
         */
        @Throws(IOException::class, ClassNotFoundException::class)
        fun getSharedSerializable(key: String): Any {
            // The key is used directly as a file name inside the hidden folder, so it must be a
            // valid file name. A key with no stored file makes the stream constructor throw
            // FileNotFoundException.
            return getSerializableObject(File(getAppCacheFile(), key))
        }

        /**
         * 将序列化对象写入缓存目录
         * <p>
         *
         * @param key
         * @param value
         */
        @Throws(IOException::class)
        fun setSharedSerializable(key: String, value: Serializable) {
            // Pairs with getSharedSerializable: the same key names the same file, and writing
            // again overwrites it.
            setSerializableObject(File(getAppCacheFile(), key), value)
        }

        /**
         * Every Context-based helper here uses this application context, so none of them keep an
         * Activity alive. It depends on AppHolder already holding the app.
         */
        fun getMContext(): Context = AppHolder.getApp().applicationContext

        fun getHoroscopeBean(name: String): HoroscopeBean {
            // The name must match one of the twelve English sign names exactly, case included; any
            // other string yields null, and the trailing !! turns that into a
            // NullPointerException. Each entry pairs a drawable, the English key, its localized
            // name, a month.day date range and two more resource ids.
            return when (name) {
                "Capricorn" -> HoroscopeBean(
                    R.drawable.horoscope_capricorn,
                    "Capricorn",
                    getMContext().getString(R.string.capricorn),
                    "12.22~1.20",
                    R.drawable.capricorn,
                    R.string.capricorn_sign
                )
                "Aquarius" -> HoroscopeBean(
                    R.drawable.horoscope_aquarius,
                    "Aquarius",
                    getMContext().getString(R.string.aquarius),
                    "1.21~2.19",
                    R.drawable.aquarius,
                    R.string.aquarius_sign
                )
                "Pisces" -> HoroscopeBean(
                    R.drawable.horoscope_pisces,
                    "Pisces",
                    getMContext().getString(R.string.pisces),
                    "2.20~3.20",
                    R.drawable.pisces,
                    R.string.pisces_sign
                )
                "Aries" -> HoroscopeBean(
                    R.drawable.horoscope_aries,
                    "Aries",
                    getMContext().getString(R.string.aries),
                    "3.21~4.20",
                    R.drawable.aries,
                    R.string.aries_sign
                )
                "Taurus" -> HoroscopeBean(
                    R.drawable.horoscope_taurus,
                    "Taurus",
                    getMContext().getString(R.string.taurus),
                    "4.21~5.21",
                    R.drawable.taurus,
                    R.string.taurus_sign
                )
                "Gemini" -> HoroscopeBean(
                    R.drawable.horoscope_gemini,
                    "Gemini",
                    getMContext().getString(R.string.gemini),
                    "5.22~6.21",
                    R.drawable.gemini,
                    R.string.gemini_sign
                )
                "Cancer" -> HoroscopeBean(
                    R.drawable.horoscope_cancer,
                    "Cancer",
                    getMContext().getString(R.string.cancer),
                    "6.22~7.22",
                    R.drawable.cancer,
                    R.string.cancer_sign
                )
                "Leo" -> HoroscopeBean(
                    R.drawable.horoscope_leo,
                    "Leo",
                    getMContext().getString(R.string.leo),
                    "7.23~8.23",
                    R.drawable.leo,
                    R.string.leo_sign
                )
                "Virgo" -> HoroscopeBean(
                    R.drawable.horoscope_virgo,
                    "Virgo",
                    getMContext().getString(R.string.virgo),
                    "8.24~9.23",
                    R.drawable.virgo,
                    R.string.virgo_sign
                )
                "Libra" -> HoroscopeBean(
                    R.drawable.horoscope_libra,
                    "Libra",
                    getMContext().getString(R.string.libra),
                    "9.24~10.23",
                    R.drawable.libra,
                    R.string.libra_sign
                )
                "Scorpio" -> HoroscopeBean(
                    R.drawable.horoscope_scorpio,
                    "Scorpio",
                    getMContext().getString(R.string.scorpio),
                    "10.24~11.22",
                    R.drawable.scorpio,
                    R.string.scorpio_sign
                )
                "Sagittarius" -> HoroscopeBean(
                    R.drawable.horoscope_sagittarius,
                    "Sagittarius",
                    getMContext().getString(R.string.sagittarius),
                    "11.23~12.21",
                    R.drawable.sagittarius,
                    R.string.sagittarius_sign
                )
                else -> null
            }!!
        }

        fun getRundowHoroscopeName(position: Int): String {
            // The list is rebuilt from localized string resources on each call, starting at
            // Aquarius and ending at Capricorn, so index 0 is Aquarius and index 11 is Capricorn.
            val list = arrayListOf(
                getMContext().getString(R.string.aquarius),
                getMContext().getString(R.string.pisces),
                getMContext().getString(R.string.aries),
                getMContext().getString(R.string.taurus),
                getMContext().getString(R.string.gemini),
                getMContext().getString(R.string.cancer),
                getMContext().getString(R.string.leo),
                getMContext().getString(R.string.virgo),
                getMContext().getString(R.string.libra),
                getMContext().getString(R.string.scorpio),
                getMContext().getString(R.string.sagittarius),
                getMContext().getString(R.string.capricorn)
            )
            // position must be between 0 and 11; any other value throws IndexOutOfBoundsException.
            return list[position]
        }


        fun getSimCountry(): String {
            val telephonyManager = getMContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only a null result is replaced with "Unknown"; any non-null string from the
            // telephony service is returned as is.
            val simCountry: String? = telephonyManager.simCountryIso
            return simCountry ?: "Unknown"  // Using Elvis operator to handle null
        }

    }



}
