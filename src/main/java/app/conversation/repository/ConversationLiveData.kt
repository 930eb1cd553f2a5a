/*
 * Exposes a public setter so the repository can push conversation results to its observers.
 */
package app.conversation.repository

import androidx.lifecycle.LiveData
import com.tencent.wg.im.conversation.entity.SuperConversationResult

class ConversationLiveData : LiveData<SuperConversationResult>() {
	fun publish(data: SuperConversationResult) {
		value = data
	}
}
