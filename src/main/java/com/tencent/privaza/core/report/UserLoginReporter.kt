/*
 * Sends two kinds of login-related reports. report() fires a one-shot universal-login request, and
 * UniversalLoginCallback posts a UniversalLoginReportEvent whether it succeeds or fails.
 * report(reason) builds an RxJava chain in which buildTicketObservable emits the session user id
 * once the login state is TICKET_SUCCESS, either at once or after watching the LiveData.
 * DauLoginMapper then turns that id into a LoginEmitter request to the DAU endpoint, which emits
 * true or false. The chain is kept in the shared disposable field, and the small logger classes
 * only write debug lines tagged with the reason.
 */
package com.tencent.privaza.core.report

import androidx.lifecycle.Observer
import app.cache.CacheRequest
import app.cache.RequestCallback
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.core.CoreConfig
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.i.EventBus
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol.LoginState
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import retrofit2.Call
import retrofit2.Response
import com.tencent.wegame.core.ServiceType

class UserLoginReporter {
    companion object {

        private val logger = Logger.TagLogger("UserLoginReport")

        @JvmStatic
        fun log(message: String) = logger.info(message)

        /**
         * 上报通用登录服务
         */
        fun report() {
            logger.info("[universalLoginReport] enqueue")
            // Exceptions thrown while creating the service or the call are caught and printed, and
            // the request outcome arrives later in UniversalLoginCallback.
            try {
                CoreContext.getRetrofit(ServiceType.PROFILE)
                    .create(UniversalLoginReportProtocol::class.java)
                    .report(UniversalLoginReportReq())
                    .apply {
                        CacheRequest.request(this, UniversalLoginCallback())
                    }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /**
         * Shared by every report(reason) call, and only the newest chain is kept here.
         */
        private var disposable: Disposable? = null

        /**
         * 上报日活
         */
        fun report(reason: String) {
            // Cancels the previous chain, so only the newest reason reports. An earlier chain
            // still waiting for the ticket removes its observer when it is disposed.
            disposable?.dispose()
            // flatMap subscribes to a DAU request only after the ticket stream emits a user id, so
            // no request is sent before TICKET_SUCCESS. EmptyAction handles completion, so
            // completion is not logged.
            disposable = buildTicketObservable(reason)
                .flatMap(DauLoginMapper(reason))
                .doOnDispose(DauDisposeLogger(reason))
                .subscribe(
                    DauNextLogger(reason),
                    DauErrorLogger(reason),
                    EmptyAction,
                    DauSubscribeLogger(reason)
                )
        }

        private fun buildTicketObservable(reason: String): Observable<String> {
            return Observable.create(object : ObservableOnSubscribe<String> {
                override fun subscribe(emitter: ObservableEmitter<String>) {
                    val sessionService =
                        ServiceManager.getService(SessionServiceProtocol::class.java)
                    // The LiveData value can be null before it is first set; null matches no
                    // branch and waits like any other non-success state.
                    when (sessionService.observeLoginState().value) {
                        LoginState.TICKET_SUCCESS -> {
                            // Checks disposal before emitting, so a chain already cancelled by a
                            // newer report(reason) emits nothing.
                            val server: ObservableEmitter<String>? = emitter.takeUnless {
                                it.isDisposed
                            }
                            server?.run {
                                onNext(
                                    ServiceManager.getService(SessionServiceProtocol::class.java).userId
                                )
                                onComplete()
                            }

                            // Returns early so no LiveData observer is registered when the ticket
                            // is already valid.
                            return
                        }
                        else -> {
                            // DO NOTHING
                        }
                    }

                    logger.debug("[DAUReport|$reason] ticket NOT success, wait")
                    val observe =
                        ServiceManager.getService(SessionServiceProtocol::class.java)
                            .observeLoginState()
                    // Removes itself on the first TICKET_SUCCESS, so each subscription emits at
                    // most one user id even if the state changes again later.
                    val observer = object : Observer<LoginState> {
                        override fun onChanged(value: LoginState?) {
                            if (value == LoginState.TICKET_SUCCESS) {
                                observe.removeObserver(this)
                                emitter.takeUnless {
                                    it.isDisposed
                                }?.run {
                                    onNext(
                                        ServiceManager.getService(
                                            SessionServiceProtocol::class.java
                                        ).userId
                                    )
                                    onComplete()
                                }
                            }
                        }
                    }
                    // observeForever ignores lifecycles and must be called on the main thread.
                    // report(reason) therefore has to run there whenever the ticket is not yet
                    // successful. The observer stays until it removes itself or the chain is
                    // disposed.
                    observe.observeForever(observer)
                    // Disposing the chain removes the observer, and removing an observer that
                    // already removed itself has no effect.
                    emitter.setCancellable { observe.removeObserver(observer) }
                }
            })
        }

        /**
         * userId only appears in the log line, because the DAU call itself takes no arguments.
         */
        private fun buildLoginObservable(userId: String, reason: String): Observable<Boolean> {
            return Observable.create(LoginEmitter(reason, userId))
        }

        private class LoginEmitter(private val task: String, private val userId: String) :
            ObservableOnSubscribe<Boolean> {

            /**
             * Maps the HTTP outcome to one boolean and then completes. onSuccess emits true
             * without checking data.code, and onFailure emits false. No error is emitted from
             * here, so DauErrorLogger only sees errors raised elsewhere in the chain.
             */
            override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                val reporter =
                    CoreContext.getRetrofit(ServiceType.DAU_REPORT).create(DAUReportProtocol::class.java)
                val call = reporter.report()
                logger.info("[DAUReport|$task] enqueue, userId=$userId")
                RetrofitCacheHttp.requestWithCallback(
                    call, CacheMode.NetworkOnly, object : ResultListener<DAUReportRsp> {
                        override fun onFailure(
                            call: Call<DAUReportRsp>,
                            code: Int,
                            msg: String,
                            t: Throwable
                        ) {
                            logger.error("[DAUReport|$task] [onFailure]")
                            // Skips emission when the chain was disposed while the request was in
                            // flight.
                            val server: ObservableEmitter<Boolean>? = emitter.takeUnless {
                                it.isDisposed
                            }
                            server?.run {
                                onNext(false)
                                onComplete()
                            }
                        }

                        override fun onSuccess(call: Call<DAUReportRsp>, data: DAUReportRsp) {
                            // Logs the server's code, msg and result before signalling success.
                            logger.info(
                                "[DAUReport|$task] [onResponse] code=${data.code}, msg=${data.msg}, result=${data.data.result}"
                            )
                            val server: ObservableEmitter<Boolean>? = emitter.takeUnless {
                                it.isDisposed
                            }
                            server?.run {
                                onNext(true)
                                onComplete()
                            }
                        }
                    }, DAUReportRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), "")
                )
            }
        }

        /**
         * Adapter for flatMap: each user id from the ticket stream becomes one DAU request
         * observable, with the reason passed along for logging.
         */
        private class DauLoginMapper(private val task: String) : Function<String, Observable<Boolean>> {

            override fun apply(t: String): Observable<Boolean> {
                return buildLoginObservable(t, task)
            }
        }

        /**
         * Runs when the chain is disposed, for example when a newer report(reason) replaces it.
         */
        private class DauDisposeLogger(private val task: String) : Action {
            override fun run() {
                logger.debug("[DAUReport|$task] ========== onDispose ==========")
            }
        }

        private class DauNextLogger(private val task: String) : Consumer<Boolean> {

            override fun accept(t: Boolean) {
                logger.debug("[DAUReport|$task] ========== onNext($t) ==========")
            }
        }

        /**
         * Passing an error handler keeps RxJava from sending chain errors to its global error
         * handler.
         */
        private class DauErrorLogger(private val task: String) : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                logger.debug("[DAUReport|$task] ========== onError($t) ==========")
            }
        }

        /**
         * Completion handler with no work, needed because this subscribe overload takes onNext,
         * onError, onComplete and onSubscribe together.
         */
        private object EmptyAction : Action {
            override fun run() {
                // DO NOTHING
            }
        }

        /**
         * Called as the chain is subscribed, before the ticket check in buildTicketObservable
         * runs.
         */
        private class DauSubscribeLogger(private val task: String) : Consumer<Disposable> {
            override fun accept(t: Disposable?) {
                logger.debug("[DAUReport|$task] ========== onSubscribe ==========")
            }
        }

        /**
         * Both outcomes post the same UniversalLoginReportEvent, so listeners learn that the
         * report finished but not whether it succeeded.
         */
        class UniversalLoginCallback :
            RequestCallback<UniversalLoginReportRsp> {

            override fun onFailure(
                call: Call<UniversalLoginReportRsp>,
                e: Throwable
            ) {
                logger.error("[universalLoginReport.onFailure]")
                postEvent()
            }

            override fun onSuccess(
                call: Call<UniversalLoginReportRsp>,
                r: Response<UniversalLoginReportRsp>
            ) {
                // The response body may be absent, in which case errorCode and errorMsg print as
                // null.
                logger.info("[universalLoginReport.onResponse] errorCode=${r?.body()?.errorCode}, errorMsg=${r?.body()?.errorMsg}")
                postEvent()
            }

            private fun postEvent() {
                // A new event instance is posted for each finished request, and it carries no
                // data.
                EventBus.getInstance().post(UniversalLoginReportEvent())
            }
        }
    }
}
