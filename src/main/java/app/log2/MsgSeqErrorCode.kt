package app.log2

/**
 * Errors of paging a message list when no anchor message is found in the direction asked for.
 */
enum class MsgSeqErrorCode(private val code: Int, val message: String) {
    PrePageNotFindMsgSeq(-20001, "no message to page back from"),
    NextPageNotFindMsgSeq(-20002, "no message to page forward from");

    fun getCode(): Int = code
}
