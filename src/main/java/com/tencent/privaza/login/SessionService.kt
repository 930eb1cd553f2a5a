/*
 * Implements SessionServiceProtocol on top of the SessionManager singleton, the IM contact store
 * and the WgLogin license. The properties read their sources on every access and cache nothing.
 * The observe methods turn the LiveData login state into one-shot RxJava streams. Each checks the
 * current state on subscribe and emits at once on TICKET_SUCCESS. Otherwise it posts a task to the
 * main looper that observes the LiveData until the state reaches TICKET_SUCCESS or the subscriber
 * disposes. LiveData observers must be added and removed on the main thread, so both steps go
 * through a main-looper Handler.
 */
package com.tencent.privaza.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.tencent.wegame.core.report.TrackReporter
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import im.sdk.ImSdk
import app.login.WgLogin
import app.service.ServiceManager
import java.nio.charset.Charset
import java.util.HashMap

class SessionService : SessionServiceProtocol {

    override val ticketBytes: ByteArray?
        get() = SessionManager.getInstance().ticket


    override fun observeLoginState(): LiveData<SessionServiceProtocol.LoginState> {
        return SessionManager.getInstance().sessionState
    }


    /**
     * True for every state except GUEST_SUCCESS, including a null value before any state has been
     * set.
     */
    override val isLoggedIn: Boolean
        get() = SessionManager.getInstance().sessionState.value !== SessionServiceProtocol.LoginState.GUEST_SUCCESS


    override val cookies: Map<String, ByteArray?>?
        get() = SessionManager.getInstance().extras

    override val loginType: Int
        get() = SessionManager.getInstance().authType.value

    /**
     * A userId that is not a valid Long gives 0: "42" gives 42, while "" or "12ab" gives 0.
     */
    override val userIdLong: Long
        get() {
            val userId = SessionManager.getInstance().userId
            return userId.toLongOrNull()
                    ?: 0L
        }

    override val accountId: String
        get() {
            val token = userId
            // An empty userId returns "" without querying the IM contact store. A missing
            // contact or a null logoUrl also yields "".
            if (TextUtils.isEmpty(token)) {
                return ""
            }
            // The contact is looked up by an id composed from the userId and the USER contact
            // type.
            val logoUrl = ImSdk.getInstance().getContact(
                    WGContactHelper.composeContactId(
                            token, ContactType.USER.type))?.logoUrl
            return if (logoUrl != null) {
                logoUrl
            } else {
                ""
            }
        }

    override val sessionKey: String
        get() {
            val token = userId
            if (TextUtils.isEmpty(token)) {
                return ""
            }
            val nick = ImSdk.getInstance().getContact(
                    WGContactHelper.composeContactId(
                            token, ContactType.USER.type))?.nick
            return if (nick != null) {
                nick
            } else {
                ""
            }
        }

    override val ticketText: String
        get() {
            // Decodes the raw ticket bytes with the platform default charset. Returns "" when no
            // ticket is stored.
            return if (SessionManager.getInstance().ticket == null) {
                ""
            } else String(SessionManager.getInstance().ticket!!, Charset.defaultCharset())
        }

    override val userId: String
        get() = SessionManager.getInstance().userId

    override val channelId: String
        get() = SessionManager.getInstance().sessionToken

    override val openId: String
        get() {
            var license: String? = null
            // getWgLicense is called twice; when it returns null, the result is "".
            if (WgLogin.getWgLicense() != null) {
                license = WgLogin.getWgLicense().openId
            }
            return license ?: ""
        }

    override val nickName: String?
        get() = SessionManager.getInstance().secret

    override val accessToken: String?
        get() = SessionManager.getInstance().thirdToken

    override fun observeSessionId(): Observable<String> {
        // Each subscription gets a new TicketEmitter, so every subscriber registers its own
        // observer.
        return Observable.create(TicketEmitter())
    }

    override fun refreshTicket() {
        SessionManager.getInstance().onTicketSuccess()
    }

    override fun logout() {
        SessionManager.getInstance().onLoginSuccess()
    }

    override fun clearSession() {
        SessionManager.getInstance()
    }

    override fun observeOnlineState(): Observable<Boolean> {
        // When isLoggedIn is false, the stream emits true at once. Otherwise it waits on
        // observeValidTicket.
        return if (!isLoggedIn) {
            Observable.create(TrueEmitter)
        } else observeValidTicket()
    }

    override fun setCookies(ticket: ByteArray?, cookies: Map<String, ByteArray?>?) {
        SessionManager.getInstance()
                .setCredentials(ticket, cookies)
    }

    /**
     * Emits userId exactly once, when the state is TICKET_SUCCESS, then completes. This stream
     * never signals an error.
     */
    private class TicketEmitter : ObservableOnSubscribe<String> {

        private class TicketWaitTask(private val emitter: ObservableEmitter<String>) : Runnable {

            override fun run() {
                // This runs on the main thread because subscribe posts it there, which
                // observeForever requires. The service is looked up again through ServiceManager
                // rather than using this instance.
                val serviceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)
                val liveData = serviceProtocol.observeLoginState()
                liveData.observeForever(object : Observer<SessionServiceProtocol.LoginState?> {
                    init {
                        // Dispose can happen on any thread, so the removal is posted to the main
                        // looper. Inside init, `this` is the anonymous observer being registered.
                        emitter.setCancellable { Handler(Looper.getMainLooper()).post { liveData.removeObserver(this) } }
                    }

                    // observeForever delivers the current value at once if one is set, so a state
                    // that changed to TICKET_SUCCESS between the check in subscribe and this
                    // registration is still seen.
                    override fun onChanged(loginState: SessionServiceProtocol.LoginState?) {
                        if (loginState === SessionServiceProtocol.LoginState.TICKET_SUCCESS) {
                            // The observer is removed before emitting, so a later return to
                            // TICKET_SUCCESS cannot emit a second time.
                            liveData.removeObserver(this)
                            if (!emitter.isDisposed) {
                                emitter.onNext(
                                        ServiceManager.getService(SessionServiceProtocol::class.java).userId)
                                emitter.onComplete()
                            }
                        }
                    }
                })
            }
        }

        override fun subscribe(emitter: ObservableEmitter<String>) {
            // getValue is read on the subscribing thread; any state other than TICKET_SUCCESS,
            // including null, falls through to the posted wait task.
            val sessionState = ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState().value
            if (sessionState != null)
                when (sessionState) {
                    SessionServiceProtocol.LoginState.TICKET_SUCCESS -> {
                        if (!emitter.isDisposed) {
                            emitter.onNext(
                                    ServiceManager.getService(SessionServiceProtocol::class.java).userId)
                            emitter.onComplete()
                        }
                        return
                    }
                    else -> {
                    }
                }
            Handler(Looper.getMainLooper()).post(TicketWaitTask(emitter))
        }
    }

    /**
     * The emitter holds no state, so one shared object serves every subscription.
     */
    private object TrueEmitter : ObservableOnSubscribe<Boolean> {

        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            if (!emitter.isDisposed) {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    /**
     * The stream completes only after TICKET_SUCCESS and has no timeout, so a subscriber waits
     * until the state changes or it disposes.
     */
    fun observeValidTicket(): Observable<Boolean> {
        return Observable.create(ValidTicketEmitter())
    }

    private class ValidTicketEmitter : ObservableOnSubscribe<Boolean> {


        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            val sessionState = ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState().value
            if (sessionState != null)
                when (sessionState) {
                    SessionServiceProtocol.LoginState.TICKET_SUCCESS -> {
                        if (!emitter.isDisposed) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                        return
                    }
                    else -> {
                    }
                }
            // Reported once for each subscription that has to wait. The "RequestWithValidTicket"
            // report below is sent when that wait ends.
            TrackReporter.report("RequestWithInvalidTicket", true, -1, 0, HashMap())
            Handler(Looper.getMainLooper()).post(ValidTicketWaitTask(emitter))
        }

        private class ValidTicketWaitTask(private val emitter: ObservableEmitter<Boolean>) : Runnable {

            override fun run() {
                val serviceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)
                val liveData = serviceProtocol.observeLoginState()
                liveData.observeForever(object : Observer<SessionServiceProtocol.LoginState?> {
                    init {
                        // The same main-thread removal as in TicketWaitTask, so disposing from any
                        // thread detaches the observer.
                        emitter.setCancellable { Handler(Looper.getMainLooper()).post { liveData.removeObserver(this) } }
                    }

                    override fun onChanged(loginState: SessionServiceProtocol.LoginState?) {
                        if (loginState === SessionServiceProtocol.LoginState.TICKET_SUCCESS) {
                            liveData.removeObserver(this)
                            TrackReporter.report("RequestWithValidTicket", true, -1, 0, HashMap())
                            if (!emitter.isDisposed) {
                                emitter.onNext(true)
                                emitter.onComplete()
                            }
                        }
                    }
                })
            }
        }
    }
}
