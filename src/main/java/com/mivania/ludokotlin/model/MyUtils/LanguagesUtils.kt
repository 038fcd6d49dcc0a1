package com.mivania.ludokotlin.model.MyUtils

import java.util.Locale

object LanguagesUtils {

    /**
     * The device's language, e.g. "en" or "de".
     */
    val userLanguageCode: String
        get() = Locale.getDefault().language

    /**
     * The languages that have a country list in the assets (CountryData reads "<code>.json").
     */
    val supportedLanguages: List<String> = listOf("en")
}
