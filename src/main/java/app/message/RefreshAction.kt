package app.message

/**
 * Why a conversation's message list was refreshed.
 */
enum class RefreshAction {
    /** the conversation was opened */
    Open,
    /** older messages were loaded */
    PrePage,
    /** newer messages were loaded */
    NextPage,
    /** a message was sent */
    Send,
    /** a message was pushed from the server */
    Broadcast
}
