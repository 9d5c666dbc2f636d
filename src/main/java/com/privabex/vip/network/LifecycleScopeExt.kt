/*
 * Lifecycle-scoped coroutine launchers that run a suspending block and handle anything it throws.
 * A SessionExpiredException shows its message, prints the trace and logs out through the App held
 * in AppContext. Any other error shows a toast, but only while the coroutine is still active, and
 * prints the trace. execute adds optional start, error and finally hooks. The free functions and
 * the longer overload only map other parameter names onto these two launchers.
 */
package com.privabex.vip.network

import androidx.lifecycle.LifecycleCoroutineScope
import com.privabex.vip.App
import com.privabex.vip.common.AppContext
import com.privabex.vip.tools.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun LifecycleCoroutineScope.launchX(
    block: suspend CoroutineScope.() -> Unit
): Job {
    return this.launch {
        try {
            block()
        } catch (e: Throwable) {
            // Session expiry always ends in logout, whatever hooks the caller passed.
            if (e is SessionExpiredException) {
                ToastUtils.showErrorToastText(e.getErrorMsg())
                e.printStackTrace()
                (AppContext.instance.get() as App).logout()
            } else {
                // When the lifecycle cancels the scope, isActive is false, so the cancellation
                // exception prints a trace but shows no toast.
                if (isActive) {
                    ToastUtils.showErrorToastText(e.getErrorMsg())
                }
                e.printStackTrace()
            }
        }
    }
}


fun LifecycleCoroutineScope.execute(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onFinally: (() -> Unit)? = null
): Job {
    return this.launch {
        try {
            // onStart runs inside the try, so an error it throws goes to the same handler, and
            // onFinally still runs.
            onStart?.invoke()
            block()
        } catch (e: Throwable) {
            if (e is SessionExpiredException) {
                ToastUtils.showErrorToastText(e.getErrorMsg())
                e.printStackTrace()
                (AppContext.instance.get() as App).logout()
                // This skips onError, but the finally block below still calls onFinally.
                return@launch
            }
            if (onError == null) {
                if (isActive) {
                    ToastUtils.showErrorToastText(e.getErrorMsg())
                }
                e.printStackTrace()
            } else {
                // An error thrown by onError itself is only printed, so it cannot escape the
                // coroutine.
                try {
                    onError.invoke(e)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } finally {
            // This runs after success, failure, session expiry and cancellation alike.
            onFinally?.invoke()
        }
    }
}

// The same two, as some screens call them: with the scope as first argument, and under other
// parameter names. start / onLoading / onRequest / preBlock stand for onStart; complete / onSuccess /
// end / onEnd / finalBlock for onFinally; success / lockName / failBlock for onError.

@JvmName("launchXIn")
fun launchX(scope: LifecycleCoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launchX(block)

/**
 * For each hook, the first non-null alias wins. For example, if preBlock is null and both start
 * and onRequest are given, start is used.
 */
fun execute(
    scope: LifecycleCoroutineScope,
    responseBlock: suspend CoroutineScope.() -> Unit,
    failBlock: ((Throwable) -> Unit)? = null,
    preBlock: (() -> Unit)? = null,
    finalBlock: (() -> Unit)? = null,
    start: (() -> Unit)? = null,
    end: (() -> Unit)? = null,
    onRequest: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): Job = scope.execute(responseBlock, failBlock, preBlock ?: start ?: onRequest, finalBlock ?: end ?: onEnd)

fun LifecycleCoroutineScope.execute(
    block: suspend CoroutineScope.() -> Unit,
    success: ((Throwable) -> Unit)? = null,
    start: (() -> Unit)? = null,
    complete: (() -> Unit)? = null,
    lockName: ((Throwable) -> Unit)? = null,
    onLoading: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null
): Job = execute(block, success ?: lockName, start ?: onLoading, complete ?: onSuccess)
