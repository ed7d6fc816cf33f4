package club.dalvevan.happy_grill.view.activity.interfaces

/**
 * Фрагмент, внутри которого могут быть реализованы свои actions для обработки нажатия системной
 * кнопки "Назад"
 */
interface OnBackPressedFragment {

    /**
     * При нажатии на системную кнопку "Назад"
     *
     * @return [Boolean] - true, если нужно остаться на текущем фрагменте, и не продолжать стандартную
     *                     логику и переключение на другой фрагмент
     */
    fun onBackPressed(): Boolean

}
