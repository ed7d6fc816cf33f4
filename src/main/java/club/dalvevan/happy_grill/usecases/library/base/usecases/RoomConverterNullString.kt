/*
 * Room converter that maps a null string to "0" and passes other strings unchanged.
 */
package club.dalvevan.happy_grill.usecases.library.base.usecases

import androidx.room.TypeConverter

object RoomConverterNullString {
    @TypeConverter
    fun fromNullToString(value: String?) = value ?: "0"
}
