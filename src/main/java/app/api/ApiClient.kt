/*
 * Builds Retrofit instances that share one OkHttp client whose interceptor logs full request and
 * response bodies. Each createRetrofit call returns a new Retrofit that uses Gson conversion.
 */
package app.api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    companion object {
        val logInterceptor: HttpLoggingInterceptor =
            HttpLoggingInterceptor()
                .apply { level = HttpLoggingInterceptor.Level.BODY }
        val httpClient: OkHttpClient =
            OkHttpClient
                .Builder()
                .apply { interceptors().add(logInterceptor) }
                .build()

        /**
         * The base URL comes from the news.api.url system property when it is set, and otherwise
         * from a built-in default. Retrofit requires the base URL to end in a slash.
         */
        fun createRetrofit(): Retrofit {
            return Retrofit
                .Builder()
                .baseUrl(System.getProperty("news.api.url", "https://www.newsportal.example/api/"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }
    }
}
