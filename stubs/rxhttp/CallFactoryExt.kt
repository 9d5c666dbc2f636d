package rxhttp

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.parse.Parser

// RxHttp stand-in: the coroutine side of a request.

/** The call runs on the IO dispatcher when awaited; the parser reads its response. */
fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        newCall().execute().use { parser.onParse(it) }
    }
}

fun <T> CallFactory.toParser(parser: Parser<T>): Await<T> = toAwait(parser)

/** The result, or null when the request or its parsing failed (onCatch is handed the failure). */
suspend fun <T> Await<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = try {
    await()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    onCatch?.invoke(e)
    null
}

/** Starts the request in scope at once; a failure stays with this result and does not cancel the scope. */
fun <T> Await<T>.async(scope: CoroutineScope): Await<T> {
    val deferred = scope.async { runCatching { await() } }
    return object : Await<T> {
        override suspend fun await(): T = deferred.await().getOrThrow()
    }
}
