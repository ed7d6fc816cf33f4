// Part of the FishBun stand-in (see FishBun.kt): how the album would load its thumbnails.
package com.sangcomz.fishbun.adapter.image

interface ImageAdapter
