// Stand-in for RxHttp 2.x's coroutine API: toClass<T>() parses the reply into T with fastjson,
// onErrorReturn gives a value instead of an error, await() runs the request off the main thread.
package rxhttp

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import java.lang.reflect.Type

class Await<T>(val request: RxHttp, val type: Type, val fallback: ((Throwable) -> T)? = null) {
    suspend fun await(): T = try {
        withContext(Dispatchers.IO) { JSON.parseObject<T>(request.execute(), type) }
    } catch (e: Exception) {
        fallback?.invoke(e) ?: throw e
    }
}

inline fun <reified T> RxHttp.toClass(): Await<T> = Await(this, object : TypeReference<T>() {}.type)

fun <T> Await<T>.onErrorReturn(map: (Throwable) -> T) = Await(request, type, map)
