/*
 * Declares a Retrofit GET to a caller-given URL with caller-given headers, returning the raw
 * response body.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface ApiService {
    @GET
    fun fetch(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
}
