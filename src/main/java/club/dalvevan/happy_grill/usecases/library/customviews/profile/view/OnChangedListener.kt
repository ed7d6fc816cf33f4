package club.dalvevan.happy_grill.usecases.library.customviews.profile.view

/** Told when a field of a profile form changes. */
interface OnChangedListener {
    fun onChanged()
}
