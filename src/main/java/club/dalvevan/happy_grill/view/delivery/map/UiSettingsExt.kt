package club.dalvevan.happy_grill.view.delivery.map

import com.google.android.gms.maps.UiSettings

/** All the map's gestures at once: on when each of them is on. */
var UiSettings.isAllGesturesEnabled: Boolean
    get() = isScrollGesturesEnabled && isZoomGesturesEnabled && isTiltGesturesEnabled && isRotateGesturesEnabled
    set(value) = setAllGesturesEnabled(value)
