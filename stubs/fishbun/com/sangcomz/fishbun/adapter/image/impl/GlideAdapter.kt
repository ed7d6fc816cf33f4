// Part of the FishBun stand-in (see FishBun.kt): the album's thumbnails by Glide.
package com.sangcomz.fishbun.adapter.image.impl

import com.sangcomz.fishbun.adapter.image.ImageAdapter

class GlideAdapter : ImageAdapter
