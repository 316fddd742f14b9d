/*
 * Provides one shared OkHttp client that logs full request and response bodies. It is set up like
 * ApiClient's client but is a separate instance.
 */
package app.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class LoggingClient {
    companion object {
        val logInterceptor: HttpLoggingInterceptor =
            HttpLoggingInterceptor()
                .apply { level = HttpLoggingInterceptor.Level.BODY }
        val httpClient: OkHttpClient =
            OkHttpClient
                .Builder()
                .apply { interceptors().add(logInterceptor) }
                .build()
    }
}
