/*
 * Holds fixed values shared across the app: server addresses, transition timings, image upload
 * size, date and time patterns, cache, database and channel names, and the manifest key read for
 * the Places API.
 */
package club.dalvevan.happy_grill

object Constants {

    /**
     * The backend; the system property named by BASE_URL_SETTING points it elsewhere (the stub
     * server on this machine in tests and runs).
     */
    var baseUrl = System.getProperty(BASE_URL_SETTING) ?: "https://restaurant-app.example/"
    /**
     * As a const it is inlined at compile time, so baseUrl above can read it despite being
     * declared first.
     */
    const val BASE_URL_SETTING = "happy_grill.base_url"
    const val DEV_URL = "https://restaurant-app.example/"

    const val PROD_URL = "https://restaurant-app.example/"

    /**
     * Built from PROD_URL at compile time, so overriding baseUrl does not move it.
     */
    const val SUPPORT_URL = "${PROD_URL}site/v1/questions"


    const val checkoutMapTransitionDuration = 400L
    const val restDetailsTransitionDuration = 350L
    const val userImageUploadWidth = 640
    const val userImageUploadHeight = 480
    const val databaseName = "database"
    const val serverDateFormat = "yyyy-MM-dd"
    const val defaultDateFormat = "dd.MM.yyyy"
    const val defaultDateTimeFormat = "yyyy-MM-dd HH:mm:ss"
    const val defaultTimeFormat = "HH:mm"
    const val orderDateTimeFormat = "yyyy-MM-dd HH:mm:ss"
    const val preselectedDefaultDate = "1999-01-01"
    const val minDate = "1900-01-01"
    const val authDelay = 30L
    const val emptyString = ""
    const val applicationId = "YOUR_APPLICATION_ID"

    const val googlePlayAppUrl = "https://play.google.com/store/apps/details?id=com.example.restaurant"
    const val ERRORS_MESSAGE = "errors"
    const val backendApiVersion = "2.0.0"
    const val birthdayDateFormat = "dd MMMM yyyy"
    const val menuCacheFile = "cacheMenu"
    const val userImageCacheFile = "cacheUserImage.jpeg"
    const val orderFromValue = "android"
    const val firebaseMessagesChannelId = "com.example.restaurant.notifications.channel"
    const val API_KEY = "com.google.android.geo.API_KEY"
    const val PACKAGE = "package:"
    /**
     * 24 × 60 × 60 × 1000 as an Int; multiplied by more than 24 days the result leaves Int range
     * unless widened to Long first.
     */
    const val DAYS_TO_MILLISECONDS = 86400000
    const val screenSharedTransitionDuration = 400L
    const val hideKeyboardDelay = 0.2f
    const val showKeyboardDelay = 0.35f
    const val NO_CONNECTIVITY_EXCEPTION = "NoConnectivityException"
}
