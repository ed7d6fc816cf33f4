/*
 * Describes a country's phone format, currency, privacy link and languages, deriving every phone
 * mask from phonePattern alone.
 */
package club.dalvevan.happy_grill.config

import club.dalvevan.happy_grill.utils.Currency

data class CountrySettings(
    var phonePattern: String = "+380 (XX) XXX-XX-XX",
    var currency: Currency = Currency.UAH,
    var privacyPolicyUrl: String = "https://www.vendor.example/privacy_policy.pdf",
    var languages: List<String> = emptyList()
) {

    /**
     * Keeps '+' and digits: the default pattern gives "+380".
     */
    val countryCode: String get() = phonePattern.filter { it == '+' || it.isDigit() }
    /**
     * The default becomes "+380 00 000 00 00".
     */
    val inputPhoneMask: String
        get() = phonePattern
            .replace('X', '0')
            .replace('-', ' ')
            .filterNot { it in "()" }
    // Digits of the pattern become 'X' placeholders
    val phoneMask : String get() = phonePattern.map { if (it.isDigit()) 'X' else it }.joinToString("")
    /**
     * The default gives "+XXX XX XXX XX XX"; enterNumberMask then drops the first space-separated
     * group, giving "## ### ## ##", or an empty string for a pattern without spaces.
     */
    val clearPhoneMask get() = phoneMask.replace('-', ' ').filterNot { it in "()" }
    // Mask without the country code group, with '#' as digit placeholder
    val enterNumberMask get() = clearPhoneMask.split(' ').let { parts -> parts.subList(1, parts.size).joinToString(" ").replace('X', '#') }

    val allLanguages get() = listOf(
        LanguageItem("en"),
        LanguageItem("ru"),
        LanguageItem("uk"),
        LanguageItem("pl"),
        LanguageItem("ro"),
        LanguageItem("az")
    )

}
