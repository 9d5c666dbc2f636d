package rxhttp.wrapper.coroutines

/**
 * RxHttp stand-in: a request's result, got by suspending. a_2 (src/main/java) is this interface as
 * Java sees it, `Object a(Continuation)`, that is `suspend fun a()`; it is joined here.
 */
interface Await<T> : a_2 {
    suspend fun await(): T

    override suspend fun a(): Any? = await()
}
