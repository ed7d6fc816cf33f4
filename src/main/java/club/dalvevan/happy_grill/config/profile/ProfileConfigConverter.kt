/*
 * Converts between profile form data and model values: dataset entries pair a ProfileItemType
 * ordinal with its text, and the getters pull the birthday, city id and sex index from them. City
 * lookups use cityObjectList, with cityList kept as the matching name array for display;
 * setCityList replaces both together.
 */
package club.dalvevan.happy_grill.config.profile

import android.content.Context

import club.dalvevan.happy_grill.config.ProfileItemType
import club.dalvevan.happy_grill.model.network.dtos.CityObject

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ProfileConfigConverter(
    val context: Context,
    var cityObjectList: ArrayList<CityObject>,
    val dateFormat: SimpleDateFormat,
    private val sexList: Array<String>
) {
    var cityList: Array<String> = convertCities(cityObjectList)

    /**
     * Matches on ordinal, so reordering ProfileItemType changes which entries match; the first
     * match wins.
     */
    fun getDataForType(type: ProfileItemType, dataset: ArrayList<Pair<Int, String>>): String? {
        return dataset.find { it.first == type.ordinal }?.second
    }

    fun formatBirthday(birthday: Date?): String = if (birthday == null) "" else dateFormat.format(birthday)

    fun getDate(dataset: ArrayList<Pair<Int, String>>): Date? {
        val date = getDataForType(ProfileItemType.BIRTHDAY, dataset) ?: return null
        // dateFormat.parse throws ParseException if the text does not fit the pattern.
        return dateFormat.parse(date)
    }

    /**в случае отсутствия совпадения возвращает null*/
    fun getCityId(dataset: ArrayList<Pair<Int, String>>): String? {
        if (cityObjectList.isEmpty()) return null
        val cityName = getDataForType(ProfileItemType.CITY, dataset)
        val index = cityObjectList.indexOfFirst { it.cityName == cityName }
        return if (index != -1) {
            cityObjectList[index].id
        } else null
    }

    fun getCityName(id: String?): String? {
        return cityObjectList.find { it.id == id }?.cityName
    }

    fun isCity(name: String?): Boolean {
        return cityObjectList.any { city -> city.cityName == name }
    }

    fun isSex(sex: String?): Boolean {
        return sex in sexList
    }

    fun getSex(dataset: ArrayList<Pair<Int, String>>): Int {
        val sex = getDataForType(ProfileItemType.SEX, dataset)
        val index = sexList.indexOfFirst { it == sex }
        // Missing or unknown text falls back to index 0, the first sexList entry.
        return if (index != -1) index else 0
    }

    fun setCityList(cityObjectList: ArrayList<CityObject>) {
        this.cityObjectList = cityObjectList
        // Recompute the name array so it stays aligned with the new city objects.
        cityList = convertCities(cityObjectList)
    }

    private fun convertCities(cities: ArrayList<CityObject>): Array<String> {
        return cities.map { it.cityName }.toTypedArray()
    }
}
