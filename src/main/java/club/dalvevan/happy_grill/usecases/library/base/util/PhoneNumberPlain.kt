package club.dalvevan.happy_grill.usecases.library.base.util

/** [phone] put into the X slots of [mask] (the plain-call form of the String extension). */
fun convertToPhoneNumberWithReplace(phone: String, mask: String): String = phone.convertToPhoneNumberWithReplace(mask)
