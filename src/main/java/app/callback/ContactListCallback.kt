package app.callback

import com.tencent.wg.im.contact.entity.FenmeDex

/**
 * Answer of a contact fetch: an error code (0 when it worked), its message and the contacts.
 */
interface ContactListCallback {
    fun response(errorCode: Int, errorMsg: String, fenmeDexList: List<FenmeDex> = emptyList())
}
