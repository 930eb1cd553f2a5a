/*
 * Serializable callback that receives an emoji together with the page it came from.
 */
package com.tencent.privaza.face.ui

import com.tencent.privaza.face.emoji.Emoji
import com.tencent.privaza.face.emoji.EmojiPage
import java.io.Serializable

interface FaceActionListener : Serializable {
    fun onFaceAction(emoji: Emoji, curPage: EmojiPage)
}
