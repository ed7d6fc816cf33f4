/*
 * Raw resource ids of the bundled config files; generalConfig and profileConfig name the same
 * resource.
 */
package club.dalvevan.happy_grill.config

import club.dalvevan.happy_grill.R

object ConfigConstants {
    const val bonusCardBgImgName = "bonus_card_bg"
    const val defaultConfig = R.raw.default_config
    const val generalConfig = R.raw.application_config
    const val profileConfig = R.raw.application_config
}
