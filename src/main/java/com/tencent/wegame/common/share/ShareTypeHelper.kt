package com.tencent.wegame.common.share

/**
 * The share channels that leave the app, in the order the share dialogs list them.
 */
object ShareTypeHelper {

    fun getExternalIntl(): List<ShareType> = listOf(
        ShareType.SHARE_TYPE_WHATSAPP,
        ShareType.SHARE_TYPE_FACEBOOK,
        ShareType.SHARE_TYPE_TWITTER,
        ShareType.SHARE_TYPE_INSTAGRAM,
        ShareType.SHARE_TYPE_MESSENGER,
        ShareType.SHARE_TYPE_MESSAGES,
        ShareType.SHARE_TYPE_MORE
    )

    /** Appends the external channels that the list does not hold yet. */
    fun addDefaultShareTypes(shareTypes: MutableList<ShareType>) {
        for (type in getExternalIntl()) {
            if (!shareTypes.contains(type)) {
                shareTypes.add(type)
            }
        }
    }
}
