/*
 * Builds the list of profile form items (name, email, birthday, city, sex and two social fields)
 * and turns the values entered in them back into a user data request. A caller first runs
 * createConfigFromFile, which loads the gender labels and picks the item types. It then passes
 * them to createListFromListType, which fills the inherited profileItemDataList and creates the
 * converter that the item lambdas share. enteredUserData reads the inherited dataset through that
 * same converter, so it only works after a list has been built. The birthday item opens a date
 * picker and writes the chosen date back into its field.
 */
package club.dalvevan.happy_grill.config.profile

import android.os.Parcel
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.ProfileItemType
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.model.network.dtos.UserDataRequest
import club.dalvevan.happy_grill.usecases.library.customviews.datepicker.SlideDatePickerDialog
import club.dalvevan.happy_grill.usecases.library.customviews.datepicker.SlideDatePickerDialogCallback
import club.dalvevan.happy_grill.usecases.library.customviews.profile.ProfileDataManager
import club.dalvevan.happy_grill.usecases.library.customviews.profile.Validator
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileItemData
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileItemMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injection shares one instance, so sexList, the converter and the item list belong to the last
 * build, and each new build replaces what an earlier screen set up.
 */
@Singleton
class ProfileConfigHelper @Inject constructor(val generalConfig: GeneralConfig): ProfileDataManager() {

    /**
     * Gender labels from resources, offered as the SEX item's choices and indexed by the stored
     * sex value. Only createConfigFromFile sets them, so calling createListFromListType directly
     * before that fails on first access.
     */
    lateinit var sexList: Array<String>
    /**
     * Handler for taps on an item's drawable. The birthday item looks this up at tap time, so it
     * may be assigned after the list is built. The default does nothing.
     */
    var onDrawableClicked: (View)->Unit = {}

    /**
     * Loads the gender labels, picks the item types, rebuilds the inherited profileItemDataList
     * and returns it.
     */
    fun createConfigFromFile(context: FragmentActivity, userData: UserDataObjectResponse?, cityList: ArrayList<CityObject>, birthdayEditable: Boolean, resId: Int? = null, items: ArrayList<ProfileItemType>? = null, isRegistration: Boolean = false): List<ProfileItemData> {
        sexList = context.resources.getStringArray(R.array.gender_list_full)
        val itemsList: ArrayList<ProfileItemType>
        // resId only acts as a switch and its value is never read. Any non-null resId selects the
        // configured editable list, registration when isRegistration is true and profile
        // otherwise. Without it the items argument is used, and with neither the form comes back
        // empty.
        if(resId != null)
            itemsList = if(isRegistration) generalConfig.pages.viewsConfig.registration.editable else generalConfig.pages.viewsConfig.profile.editable
        else if(items != null)
            itemsList = items
        else
            itemsList = arrayListOf<ProfileItemType>()
        // Must run after sexList is assigned above, because the converter and the SEX item both
        // read it.
        createListFromListType(itemsList, context, userData, cityList, birthdayEditable)
        return profileItemDataList
    }

    /**
     * Created anew on each build from that build's context, cities and labels. The item lambdas
     * read this field when invoked, so after a later build they use the newer converter; reading
     * it before any build throws.
     */
    lateinit var profileConfigConverter: ProfileConfigConverter

    /**
     * Clears the inherited list and appends one item per type in the order given. Each id is the
     * enum ordinal, so reordering ProfileItemType changes the ids items carry.
     */
    fun createListFromListType(items: ArrayList<ProfileItemType>, context: FragmentActivity, userData: UserDataObjectResponse?, cityList: ArrayList<CityObject>, birthdayEditable: Boolean) {
        profileItemDataList.clear()
        // Dates are shown in Constants.birthdayDateFormat with the device locale. One format
        // object serves formatBirthday, the picker's parse and its write-back.
        profileConfigConverter = ProfileConfigConverter(context, cityList, SimpleDateFormat(Constants.birthdayDateFormat, Locale.getDefault()), sexList)
        // A null entry in items is skipped and adds nothing.
        items.forEach { item ->
            item?.let {
                profileItemDataList.add(
                        when(item) {
                            // Text items are prefilled from the user data when it is present and
                            // validated by Validator. First and last name share validateNameFun.
                            ProfileItemType.FIRST_NAME -> ProfileItemData(
                                    mode = ProfileItemMode.TEXT,
                                    id = ProfileItemType.FIRST_NAME.ordinal,
                                    hint = context.getString(R.string.hint_name),
                                    value = userData?.name,
                                    validateFun = Validator().validateNameFun,
                                    errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                    color = ContextCompat.getColor(context, R.color.input)
                            )
                            ProfileItemType.LAST_NAME -> ProfileItemData(
                                    mode = ProfileItemMode.TEXT,
                                    id = ProfileItemType.LAST_NAME.ordinal,
                                    hint = context.getString(R.string.hint_lastname),
                                    value = userData?.surname,
                                    validateFun = Validator().validateNameFun,
                                    errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                    color = ContextCompat.getColor(context, R.color.input)
                            )
                            ProfileItemType.EMAIL -> ProfileItemData(
                                    mode = ProfileItemMode.TEXT,
                                    id = ProfileItemType.EMAIL.ordinal,
                                    hint = context.getString(R.string.hint_email),
                                    value = userData?.email,
                                    validateFun = Validator().validateEmailFun,
                                    errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                    color = ContextCompat.getColor(context, R.color.input)
                            )
                            // The birthday only needs a non-empty value to pass validation. When
                            // birthdayEditable is false the item shows an info icon. The
                            // onItemFromNonEditableClick lambda opens a picker whose range runs
                            // from Constants.minDate to the moment of the tap, preselecting the
                            // date worked out below.
                            ProfileItemType.BIRTHDAY -> {
                                ProfileItemData(
                                        mode = ProfileItemMode.NOT_TEXT,
                                        id = ProfileItemType.BIRTHDAY.ordinal,
                                        hint = context.getString(R.string.birthday_placeholder),
                                        value = profileConfigConverter.formatBirthday(userData?.birthday),
                                        editable = birthdayEditable,
                                        drawable = if(birthdayEditable) null else R.drawable.ic_info_default,
                                        errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                        color = ContextCompat.getColor(context, R.color.input),
                                        validateFun = {!it.isNullOrEmpty()},
                                        onItemFromNonEditableClick = { text: String, editText: AppCompatEditText, iconIV: AppCompatImageView ->
                                            val startCalendar = Calendar.getInstance()
                                            val initialCalendar = Calendar.getInstance()

                                            // An empty field falls back to the stored birthday, then to a default date
                                            val date = if (editText.text.isNullOrEmpty()) {
                                                // The default date is parsed with the server format,
                                                // not the display format used for the field's text.
                                                userData?.birthday ?: SimpleDateFormat(Constants.serverDateFormat).parse(Constants.preselectedDefaultDate)
                                            } else {
                                                // Field text is parsed in the same display format
                                                // that onPositiveClick writes, so a date picked
                                                // earlier reopens as the preselection. Text that
                                                // does not fit that format makes parse throw a
                                                // ParseException.
                                                profileConfigConverter.dateFormat.parse(editText.text.toString())
                                            }
                                            startCalendar.time = date
                                            initialCalendar.time = SimpleDateFormat(Constants.serverDateFormat).parse(Constants.minDate)
                                            val endCalendar = Calendar.getInstance()
                                            SlideDatePickerDialog.Builder()
                                                    .setEndDate(endCalendar)
                                                    .setStartDate(initialCalendar)
                                                    .setPreselectedDate(startCalendar)
                                                    .setLocale(Locale.getDefault())
                                                    .setThemeColor(ContextCompat.getColor(context, R.color.accent))
                                                    .setHeaderTextColor(ContextCompat.getColor(context, R.color.accent))
                                                    .setHeaderDateFormat("EEE dd MMMM")
                                                    .setShowYear(true)
                                                    .setItemTextColor(ContextCompat.getColor(context, R.color.text))
                                                    .setCancelText(context.getString(R.string.cancel))
                                                    .setConfirmText(context.getString(R.string.accept))
                                                    .setCallback(object : SlideDatePickerDialogCallback {
                                                        // Only confirmation is handled, so cancelling leaves
                                                        // the field unchanged. The day, month and year
                                                        // arguments go unused because calendar already
                                                        // carries the date.
                                                        override fun onPositiveClick(day: Int, month: Int, year: Int, calendar: Calendar) {
                                                            // Setting the field's text is how the choice reaches
                                                            // the form, and the shared format lets the next tap
                                                            // parse it back.
                                                            editText.setText(profileConfigConverter.dateFormat.format(calendar.time))
                                                        }

                                                        // These are parcel members the callback type
                                                        // requires; no contents flag is reported and nothing
                                                        // is written.
                                                        override fun describeContents(): Int = 0

                                                        override fun writeToParcel(dest: Parcel, flags: Int) {}
                                                    }).build().show(context.supportFragmentManager, "SlideDatePickerDialog")
                                        },
                                        onDrawableClicked = { this.onDrawableClicked(it) }
                                )
                            }
                            // City is picked from the converter's city list, and the field is
                            // prefilled by looking up the stored cityId. Validation accepts any
                            // value when that list is null or empty, and otherwise only a name the
                            // converter recognises as a city.
                            ProfileItemType.CITY -> {
                                ProfileItemData(
                                        mode = ProfileItemMode.SPINNER,
                                        id = ProfileItemType.CITY.ordinal,
                                        hint = context.getString(R.string.hint_city),
                                        value = profileConfigConverter.getCityName(userData?.cityId),
                                        valuesList = profileConfigConverter.cityList,
                                        errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                        color = ContextCompat.getColor(context, R.color.input),
                                        validateFun = {profileConfigConverter.isCity(it) || profileConfigConverter.cityList.isNullOrEmpty()},
                                        drawable = R.drawable.ic_arrow_down_default
                                )
                            }
                            // Sex is stored as an index: user.sex picks its label from sexList, so
                            // it must lie inside the array or the lookup throws. With no user data
                            // the field starts empty, and validation defers to the converter's
                            // isSex.
                            ProfileItemType.SEX -> ProfileItemData(
                                    mode = ProfileItemMode.SPINNER,
                                    id = ProfileItemType.SEX.ordinal,
                                    hint = context.getString(R.string.hint_gender),
                                    value = userData?.let { sexList[it.sex] },
                                    valuesList = sexList,
                                    errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                    color = ContextCompat.getColor(context, R.color.input),
                                    validateFun = {profileConfigConverter.isSex(it)},
                                    drawable = R.drawable.ic_arrow_down_default
                            )
                            // Social fields are never prefilled and accept any value.
                            // enteredUserData does not read them.
                            ProfileItemType.INSTAGRAM -> ProfileItemData(
                                    mode = ProfileItemMode.TEXT,
                                    id = ProfileItemType.INSTAGRAM.ordinal,
                                    hint = context.getString(R.string.social_instagram),
                                    errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                    color = ContextCompat.getColor(context, R.color.input),
                                    validateFun = {true}
                            )
                            ProfileItemType.FACEBOOK -> ProfileItemData(
                                    mode = ProfileItemMode.TEXT,
                                    id = ProfileItemType.FACEBOOK.ordinal,
                                    hint = context.getString(R.string.social_fb),
                                    errorColor = ContextCompat.getColor(context, android.R.color.holo_red_dark),
                                    color = ContextCompat.getColor(context, R.color.input),
                                    validateFun = {true}
                            )
                        }
                )
            }
        }
    }

    /** The user data the form's items hold, as the server takes it. */
    fun enteredUserData(): UserDataRequest {
        // The inherited dataset is read once here and handed to each converter lookup, which picks
        // out a field by its item type.
        val data = dataset
        // This is the converter from the latest build, so this call must follow a build. Birthday,
        // city and sex are turned back into request values with the same date format, city list
        // and labels that built the form.
        val converter = profileConfigConverter
        return UserDataRequest(
            name = converter.getDataForType(ProfileItemType.FIRST_NAME, data),
            surname = converter.getDataForType(ProfileItemType.LAST_NAME, data),
            email = converter.getDataForType(ProfileItemType.EMAIL, data),
            birthday = converter.getDate(data),
            cityId = converter.getCityId(data),
            sex = converter.getSex(data)
        )
    }
}
