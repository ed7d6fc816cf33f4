package club.dalvevan.happy_grill.viewmodel.restaurants

/** Where the location permission stands: still being asked for, granted or denied. */
enum class LOCATION_PERMISSION { IN_PROCESS, GRANTED, DENIED }
