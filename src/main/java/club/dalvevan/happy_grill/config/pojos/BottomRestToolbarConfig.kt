package club.dalvevan.happy_grill.config.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Конфигурация bottom navigation view on rest page screen
 */
data class BottomRestToolbarConfig @JvmOverloads constructor(
    /**
     * Тип иконки для кнопки обратной связи в нижней навигации
     */
    @Expose
    @SerializedName("type")
    var feedbackIcon: String,

    /**
     * Тип иконки для кнопки телефона в нижней навигации
     */
    @Expose
    @SerializedName("icon")
    var phoneIcon: String
)
