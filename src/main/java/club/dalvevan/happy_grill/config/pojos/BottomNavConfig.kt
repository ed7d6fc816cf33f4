package club.dalvevan.happy_grill.config.pojos

import club.dalvevan.happy_grill.config.NavTabsType

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Конфигурация BottomNavigationView
 * @param typeId Тип навигации
 * @param title Заголовок навигации которое будет отображаться на табе
 */
data class BottomNavConfig @JvmOverloads constructor(
    @Expose
    @SerializedName("type")
    val typeId: String?,
    @Expose
    @SerializedName("title")
    val title: String?,
) {
    /**
     * Возвращает значение NavTabsType соответствующее строковому значению type
     */
    val type: NavTabsType? get() =
        typeId?.let { id -> NavTabsType.values().firstOrNull { it.type == id } }
}
