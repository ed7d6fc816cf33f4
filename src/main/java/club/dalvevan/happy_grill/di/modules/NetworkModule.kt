/*
 * Builds the HTTP stack for the API interfaces: a Gson with the server's date format, an
 * OkHttpClient carrying NoInternetInterceptor, and a Retrofit that combines them under the URL
 * bound with @Named("baseUrl"). Each piece is @Singleton.
 */
package club.dalvevan.happy_grill.di.modules

import android.content.Context
import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.network.api.Api
import club.dalvevan.happy_grill.usecases.library.repository.network.NoInternetInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    companion object {
        const val BASE_URL = "baseUrl"
    }

    /**
     * java.util.Date fields in request and response bodies are both written and parsed with
     * Constants.serverDateFormat, because Retrofit's converter gets this same Gson.
     */
    @Provides
    @Singleton
    fun gson(): Gson = GsonBuilder().setDateFormat(Constants.serverDateFormat).create()

    @Provides
    @Singleton
    fun okHttpClient(context: Context): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(NoInternetInterceptor(context))
        .build()

    @Provides
    @Singleton
    fun retrofit(@Named(BASE_URL) url: String, client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    @Provides
    @Singleton
    fun api(retrofit: Retrofit): Api = retrofit.create(Api::class.java)
}
