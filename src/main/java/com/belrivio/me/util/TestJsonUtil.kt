/*
 * Reads psychological-test content from the app's assets, under a folder chosen by the saved
 * language preference, and parses it with Gson. Each public loader builds a path under
 * test/<languageDir> and tries that folder first. If the folder is empty or the read fails with an
 * IOException, it retries the same path with the language segment swapped for en-rUS. Failures are
 * logged and returned as an empty list or null rather than thrown. The language is re-read from
 * preferences on every call, so no initialization order is needed, and the only shared state is
 * the single Gson instance.
 */
package com.belrivio.me.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.belrivio.me.model.test.TestJson
import java.io.IOException
import unnamed.AppHolder

object TestJsonUtil {
    private const val TEST_BASE_PATH = "test"
    private const val DEFAULT_LANGUAGE = "en-rUS"
    private val SUPPORTED_LANGUAGES = listOf("zh-rCN", "zh-rTW", "en-rUS", "ja-rJP", "ko-rKR", "fr-rFR", "de-rDE", "es-rES", "it-rIT", "pt-rPT", "ru-rRU", "hi", "in", "th-rTH", "tr-rTR", "vi-rVN")
    
    private val gson = Gson()

    /**
     * One entry of a config JSON array, parsed by loadConfigJson; reason is nullable, so entries
     * without that key still parse.
     */
    data class TestConfig(
        @SerializedName("sort")
        val sort: Int,
        @SerializedName("source_file")
        val source_file: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("reason")
        val reason: String? = null
    )

    /**
     * Builds test/<languageDir>, e.g. test/ja-rJP when the stored preference is ja; because the
     * preference is read each time, a changed language applies on the next call.
     */
    private fun getBaseDir(context: Context): String {
        val languageDir = getCurrentLanguageDir()
        return "$TEST_BASE_PATH/$languageDir"
    }

    private fun getCategoryDir(context: Context, category: String): String {
        return "${getBaseDir(context)}/$category"
    }

    private fun getConfigDir(context: Context): String = "${getBaseDir(context)}/config"

    /**
     * Maps the stored language code to an asset folder name: underscore codes become hyphen
     * folders (zh_rCN gives zh-rCN), "vn" gives vi-rVN, and any unmatched code, including null,
     * falls to en-rUS.
     */
    private fun getCurrentLanguageDir(): String {
        val language = PrefUtils.getLanguage(AppHolder.getApp().applicationContext)
        LogUtils.d("TestJsonUtil: 获取当前语言，原始语言代码 = $language")
        val dir = when (language) {
            "zh_rCN" -> "zh-rCN"
            "zh_rTW" -> "zh-rTW"
            "en"     -> "en-rUS"
            "ja"     -> "ja-rJP"
            "ko"     -> "ko-rKR"
            "fr"     -> "fr-rFR"
            "de"     -> "de-rDE"
            "es"     -> "es-rES"
            "it"     -> "it-rIT"
            "pt"     -> "pt-rPT"
            "ru"     -> "ru-rRU"
            "hi"     -> "hi"
            "in"     -> "in"
            "th"     -> "th-rTH"
            "tr"     -> "tr-rTR"
            "ar_rSA" -> "ar-rSA"
            "vn"     -> "vi-rVN"
            else     -> DEFAULT_LANGUAGE // 默认使用英文
        }
        LogUtils.d("TestJsonUtil: 转换后的语言目录 = $dir")
        return dir
    }

    fun listTestFiles(context: Context, categoryIndex: Int): List<String> {
        LogUtils.d("TestJsonUtil: 开始列出测试文件，分类索引 = $categoryIndex")
        val baseDir = getBaseDir(context)
        // Indexes 1 to 9 select a category subfolder; any other index returns an empty list at
        // once without touching assets.
        val targetDir = when (categoryIndex) {
            1 -> "$baseDir/psychological_tests"
            2 -> "$baseDir/love_marriage"
            3 -> "$baseDir/career"
            4 -> "$baseDir/mental_health"
            5 -> "$baseDir/social_skills"
            6 -> "$baseDir/personality"
            7 -> "$baseDir/lifestyle"
            8 -> "$baseDir/health_risk"
            9 -> "$baseDir/others"
            else -> return emptyList()
        }

        LogUtils.d("TestJsonUtil: 查找目录 = $targetDir")
        
        return try {
            // 首先尝试从当前语言目录加载
            val files = context.assets.list(targetDir)?.filter { it.endsWith(".json") } ?: emptyList()
            LogUtils.d("TestJsonUtil: 当前语言目录找到的文件数量 = ${files.size}")
            LogUtils.d("TestJsonUtil: 当前语言目录文件列表 = $files")
            
            // 如果文件列表为空且当前语言不是默认语言，尝试从默认语言目录加载
            if (files.isEmpty() && getCurrentLanguageDir() != DEFAULT_LANGUAGE) {
                LogUtils.d("TestJsonUtil: 当前语言目录为空，尝试默认语言目录")
                // Swaps the language segment of the path, e.g. test/fr-rFR/career becomes
                // test/en-rUS/career.
                val fallbackDir = targetDir.replace(getCurrentLanguageDir(), DEFAULT_LANGUAGE)
                LogUtils.d("TestJsonUtil: 默认语言目录 = $fallbackDir")
                val fallbackFiles = context.assets.list(fallbackDir)?.filter { it.endsWith(".json") } ?: emptyList()
                LogUtils.d("TestJsonUtil: 默认语言目录找到的文件数量 = ${fallbackFiles.size}")
                LogUtils.d("TestJsonUtil: 默认语言目录文件列表 = $fallbackFiles")
                fallbackFiles
            } else {
                files
            }
        } catch (e: IOException) {
            // An IOException from assets.list ends the call with an empty list, so callers cannot
            // tell a missing folder from an empty one.
            LogUtils.e("TestJsonUtil: 列出测试文件时发生错误: ${e.message}")
            LogUtils.e("TestJsonUtil: 错误堆栈: ${e.stackTrace.joinToString("\n")}")
            emptyList()
        }
    }

    /**
     * Reads config/<configFileName> as a JSON array of TestConfig, with the same
     * current-language-then-en-rUS order as the other loaders.
     */
    fun loadConfigJson(context: Context, configFileName: String): List<TestConfig> {
        return try {
            val configDir = getConfigDir(context)
            LogUtils.d("TestJsonUtil loadConfigJson: 尝试从目录加载配置文件: $configDir/$configFileName")
            
            try {
                // 首先尝试从当前语言目录加载
                val json = context.assets.open("$configDir/$configFileName").bufferedReader().use { it.readText() }
                LogUtils.d("TestJsonUtil loadConfigJson: 读取到的JSON内容: $json")
                // The TypeToken keeps the generic List<TestConfig> type that erasure would
                // otherwise lose; parsing against a plain List class would give Gson maps instead
                // of TestConfig objects.
                val type = object : com.google.gson.reflect.TypeToken<List<TestConfig>>() {}.type
                val result = gson.fromJson<List<TestConfig>>(json, type)
                LogUtils.d("TestJsonUtil loadConfigJson: JSON解析结果: $result")
                result
            } catch (e: IOException) {
                // 如果当前语言目录加载失败，尝试从默认语言目录加载
                if (getCurrentLanguageDir() == DEFAULT_LANGUAGE) {
                    // Rethrown so the outer catch logs it and returns an empty list instead of
                    // retrying the identical en-rUS path.
                    throw e
                }
                LogUtils.d("TestJsonUtil loadConfigJson: 当前语言目录未找到，尝试默认语言目录")
                val fallbackDir = configDir.replace(getCurrentLanguageDir(), DEFAULT_LANGUAGE)
                val json = context.assets.open("$fallbackDir/$configFileName").bufferedReader().use { it.readText() }
                LogUtils.d("TestJsonUtil loadConfigJson: 读取到的JSON内容（默认语言）: $json")
                val type = object : com.google.gson.reflect.TypeToken<List<TestConfig>>() {}.type
                val result = gson.fromJson<List<TestConfig>>(json, type)
                LogUtils.d("TestJsonUtil loadConfigJson: JSON解析结果（默认语言）: $result")
                result
            }
        } catch (e: Exception) {
            // Catches every Exception, including malformed JSON, so a bad file also yields an
            // empty list.
            LogUtils.e("TestJsonUtil loadConfigJson error: ${e.message}")
            LogUtils.e("TestJsonUtil loadConfigJson error stacktrace: ${e.stackTrace.joinToString("\n")}")
            emptyList()
        }
    }

    /**
     * Returns recommended file names in ascending priority order; entries with priorities 2 and 1
     * come back as the priority-1 file first.
     */
    fun loadRecommendedTests(context: Context): List<String> {
        return try {
            val configDir = getConfigDir(context)
            
            try {
                // 首先尝试从当前语言目录加载
                val json = context.assets.open("$configDir/recommended_tests.json").bufferedReader().use { it.readText() }
                val config = gson.fromJson(json, RecommendedTestsConfig::class.java)
                config.recommended_tests
                    .sortedBy { it.priority }
                    .map { it.file_name }
            } catch (e: IOException) {
                // 如果当前语言目录加载失败，尝试从默认语言目录加载
                if (getCurrentLanguageDir() == DEFAULT_LANGUAGE) {
                    // On the default language this returns an empty list directly rather than
                    // rethrowing, so nothing is logged for a missing file here.
                    return emptyList()
                }
                val fallbackPath = "${configDir.replace(getCurrentLanguageDir(), DEFAULT_LANGUAGE)}/recommended_tests.json"
                val json = context.assets.open(fallbackPath).bufferedReader().use { it.readText() }
                val config = gson.fromJson(json, RecommendedTestsConfig::class.java)
                config.recommended_tests
                    .sortedBy { it.priority }
                    .map { it.file_name }
            }
        } catch (e: Exception) {
            LogUtils.e("Error loading recommended tests: ${e.message}")
            emptyList()
        }
    }

    /**
     * The path is "$baseDir/$fileName", so any category subfolder must already be part of
     * fileName.
     */
    fun loadTestJson(context: Context, fileName: String): TestJson? {
        return try {
            val baseDir = getBaseDir(context)
            LogUtils.d("TestJsonUtil loadTestJson: 尝试从目录加载测试文件: $baseDir/$fileName")
            
            try {
                // 首先尝试从当前语言目录加载
                val json = context.assets.open("$baseDir/$fileName").bufferedReader().use { it.readText() }
                gson.fromJson(json, TestJson::class.java)
            } catch (e: IOException) {
                // 如果当前语言目录加载失败，尝试从默认语言目录加载
                if (getCurrentLanguageDir() == DEFAULT_LANGUAGE) {
                    // Rethrown to reach the outer catch, which turns it into a null result.
                    throw e
                }
                LogUtils.d("TestJsonUtil loadTestJson: 当前语言目录未找到，尝试默认语言目录")
                // Only the language segment of the base dir is replaced; fileName is appended
                // unchanged.
                val fallbackPath = "${baseDir.replace(getCurrentLanguageDir(), DEFAULT_LANGUAGE)}/$fileName"
                val json = context.assets.open(fallbackPath).bufferedReader().use { it.readText() }
                gson.fromJson(json, TestJson::class.java)
            }
        } catch (e: Exception) {
            // Any failure, missing file or parse error, gives null, so callers must null-check the
            // TestJson.
            LogUtils.e("TestJsonUtil loadTestJson error: ${e.message}")
            null
        }
    }
}
