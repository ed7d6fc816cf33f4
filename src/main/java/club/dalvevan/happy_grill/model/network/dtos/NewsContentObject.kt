package club.dalvevan.happy_grill.model.network.dtos

import java.util.Date

/**
 * A news item: its picture, the day it starts, its texts and an action ([actionValue]: a phone
 * number or a link) that its details screen offers.
 */
class NewsContentObject(
    val id: Int = 0,
    val imagesList: NewsImages = NewsImages(),
    val start: Date? = null,
    val description: NewsDescription? = null,
    val actionValue: String? = null
)

class NewsImages(val original: String? = null)

class NewsDescription(val title: String? = null, val subtitle: String? = null, val description: String? = null)
