/*
 * Runs onGuest when guest is true, otherwise runs onUser.
 */
package club.dalvevan.happy_grill.usecases.library.base.usecases

fun guestDependentFun(
    guest: Boolean,
    onGuest: () -> Unit,
    onUser: () -> Unit
) {
    if (guest) {
        onGuest()
    } else {
        onUser()
    }
}
