package club.dalvevan.happy_grill.usecases

import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.usecases.library.base.util.validateEmail
import club.dalvevan.happy_grill.usecases.library.base.util.validateName
import club.dalvevan.happy_grill.usecases.library.base.util.validateSurName

import java.text.SimpleDateFormat
import java.util.Locale

class Validator {
    companion object {
        /**
         * True if any field would change. Name, surname and email count only when valid and
         * different. Sex, city and the birthday (as the profile form shows it) count on any
         * difference. With null sourceData, sex and city always count.
         */
        fun validateUserData(
            sourceData: UserDataObjectResponse?,
            name: String,
            surname: String,
            email: String,
            birthday: String,
            city: String,
            sex: Int
        ): Boolean {
            val nameChanged = validateName(name) && name != sourceData?.name
            val surnameChanged = validateSurName(surname) && surname != sourceData?.surname
            val emailChanged = validateEmail(email) && email != sourceData?.email
            val sexChanged = sourceData == null || sex != sourceData.sex
            val cityChanged = city != sourceData?.cityId
            val birthdayChanged = birthday != sourceData?.birthday?.let { SimpleDateFormat(Constants.birthdayDateFormat, Locale.getDefault()).format(it) }.orEmpty()
            return (nameChanged || surnameChanged || emailChanged || sexChanged || cityChanged || birthdayChanged)
        }
    }
}
