package club.dalvevan.happy_grill.view.establishment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A link of an establishment's social dialog: what it opens, its name and icon. */
class SocialItem(val type: SocialType, @StringRes val title: Int, @DrawableRes val icon: Int)

enum class SocialType { Facebook, Instagram, TikTok, Site }
