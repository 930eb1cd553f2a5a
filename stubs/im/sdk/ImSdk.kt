/*
 * Stand-in for the IM SDK's entry point (the SDK has no served package). It opens the user's IM
 * database and holds what the app hands it: the web service that reaches the backend and the
 * converters that turn stored messages and contacts into the app's types. The stores themselves
 * are the app's (app.database, app.message, app.conversation, fenmedex).
 */
package im.sdk

import android.content.Context
import app.contact.ContactConverter
import app.database.DatabaseManager
import app.message.MessageConverter
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.conversation.entity.SuperConversation
import im.web.WebService

object ImSdk {

    /** Conversations the list leaves out (e.g. rooms shown elsewhere). */
    interface ConversationFilter {
        fun matches(conversation: SuperConversation): Boolean
    }

    /** Conversation-side helpers: contacts turned into the app's contact types. */
    class ConversationStore internal constructor() {
        fun convert(contact: FenmeDex): FenmeDex? = contactConverter?.convert(contact)
    }

    private var messageConverter: MessageConverter? = null
    private var contactConverter: ContactConverter? = null
    private val conversationStore = ConversationStore()

    @get:JvmName("instanceRef")
    val instance: ImSdk
        get() = this

    @get:JvmName("webServiceRef")
    var webService: WebService? = null
        private set

    @get:JvmName("connectorRef")
    val connector: MessageConverter?
        get() = messageConverter

    var conversationCache: ConversationFilter? = null

    fun init(
        context: Context,
        userId: String,
        webService: WebService,
        messageConverter: MessageConverter?,
        contactConverter: ContactConverter?
    ) {
        this.webService = webService
        this.messageConverter = messageConverter
        this.contactConverter = contactConverter
        DatabaseManager.open(context, userId)
    }

    fun getInstance(): ImSdk = this

    fun getWebService(): WebService? = webService

    fun getConnector(): MessageConverter? = messageConverter

    fun getMessageConverter(): MessageConverter? = messageConverter

    fun getConversationStore(): ConversationStore = conversationStore
}
