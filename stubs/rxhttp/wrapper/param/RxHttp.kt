// Stand-in for the request class that RxHttp's annotation processor generates: a GET or form POST with
// query/form parameters and headers, sent with OkHttp.
package rxhttp.wrapper.param

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class RxHttp private constructor(private val post: Boolean, private val url: String) {
    private val params = LinkedHashMap<String, String>()
    private val headers = LinkedHashMap<String, String>()

    fun add(key: String, value: Any?) = apply { if (value != null) params[key] = value.toString() }

    fun addHeader(key: String, value: String) = apply { headers[key] = value }

    /** Runs the request on the calling thread and returns the reply body. */
    fun execute(): String {
        val builder = Request.Builder()
        if (post) {
            builder.url(url).post(FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build())
        } else {
            builder.url(url.toHttpUrl().newBuilder().apply { params.forEach { (k, v) -> addQueryParameter(k, v) } }.build())
        }
        headers.forEach { (k, v) -> builder.header(k, v) }
        client.newCall(builder.build()).execute().use { reply ->
            check(reply.isSuccessful) { "HTTP ${reply.code} from $url" }
            return reply.body!!.string()
        }
    }

    companion object {
        private val client = OkHttpClient()
        fun get(url: String) = RxHttp(false, url)
        fun postForm(url: String) = RxHttp(true, url)
    }
}
