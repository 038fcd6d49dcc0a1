/*
 * Loads maps from country code to country name out of JSON assets the first time the object is
 * used. One map is in the user's language, or from en.json when that language is unsupported. The
 * other always comes from en.json. Each map is read from the top-level "countries" object, and if
 * opening its asset throws an IOException, that map is left empty.
 */
package com.mivania.ludokotlin.model.MyUtils

import org.json.JSONObject
import java.io.IOException

object CountryData {
    lateinit var countriesDict: HashMap<String, String>     // countries list = countryCode to countryName
    lateinit var countriesDictEnglish: HashMap<String, String>

    init {
        val assetManager = MyApplication.appContext.resources.assets
        var code = LanguagesUtils.userLanguageCode
        // For an unsupported language, both maps end up loaded from the same file.
        if (code !in (LanguagesUtils.supportedLanguages)) {
            code = "en"
        }
        val fileName: String = "$code.json"

        // normal one
        try {
            val inputStream = assetManager.open(fileName)
            val jsonString: String = MyJavaUtils.convertStreamToString(inputStream)
            val json = JSONObject(jsonString)
            val dict = MyJavaUtils.jsonToMap(json)["countries"]
            countriesDict = dict as HashMap<String, String>
        } catch (e: IOException) {
            countriesDict = HashMap<String, String>()
            e.printStackTrace()
        }

        // English one
        try {
            val inputStream = assetManager.open("en.json")
            val jsonString: String = MyJavaUtils.convertStreamToString(inputStream)
            val json = JSONObject(jsonString)
            val dict = MyJavaUtils.jsonToMap(json)["countries"]
            countriesDictEnglish = dict as HashMap<String, String>
        } catch (e: IOException) {
            countriesDictEnglish = HashMap<String, String>()
            e.printStackTrace()
        }
  }}
