package club.dalvevan.happy_grill.view.activity.interfaces

/**
 * Exposes a switch that blocks or enables the system Back button.
 */
interface OnBackPressedSelector {

    /**
     * Блокировка/активация функции нажатия системной кнопки "Назад"
     */
    fun isBackPressedEnabled(): Boolean

    fun setBackPressedEnabled(isBackPressedEnabled: Boolean)

}
