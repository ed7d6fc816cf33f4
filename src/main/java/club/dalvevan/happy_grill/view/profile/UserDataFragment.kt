/*
 * Abstract Dagger-injectable fragment base that adds no members of its own.
 */
package club.dalvevan.happy_grill.view.profile

import dagger.android.support.DaggerFragment

abstract class UserDataFragment : DaggerFragment()
