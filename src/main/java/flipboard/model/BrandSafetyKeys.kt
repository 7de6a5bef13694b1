/*
 * Holds brand-safety domains and per-language keywords, and compiles each language's keywords into
 * one case-insensitive whole-word regex. Each pattern is built once per language and then cached,
 * and synchronization guards the shared cache map.
 */
package flipboard.model

import java.util.regex.Pattern

import unnamed.BaseModel

class BrandSafetyKeys(
    val domains: Set<String> = emptySet(),
    private val keywords: Map<String, Set<String>> = emptyMap()
): BaseModel() {
    private fun asRegexPattern(list: Collection<String>): Pattern {
        // \b is a word boundary, (?i) means case insensitive
        return Pattern.compile(
            "(?i)" + list.joinToString("|") { "\\b${Pattern.quote(it)}\\b" }
        )
    }

    // Caches compiled patterns per language.
    private val regexMap = HashMap<String, Pattern>()
    @Synchronized
    fun getRegexForLanguage(languageCode: String): Pattern {
        // An unknown language gives an empty set, which compiles to a bare (?i) that matches the
        // empty string anywhere.
        val data = keywords[languageCode] ?: emptySet()
        var pattern = regexMap[languageCode]
        if (pattern == null) {
            pattern = asRegexPattern(data)
            regexMap[languageCode] = pattern
        }
        return pattern
    }
}
