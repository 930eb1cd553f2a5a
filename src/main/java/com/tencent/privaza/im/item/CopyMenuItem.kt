/*
 * A menu row that delegates copying to its Copyable target. On a tap it runs the base row action,
 * then shows one toast or another depending on whether the copy succeeded.
 */
package com.tencent.privaza.im.item

import android.content.Context
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.R

class CopyMenuItem(context: Context, private val target: Copyable) : BaseRoomItem(context) {

    override fun getLayoutId(): Int {
        return R.layout.listitem_im_chatroom_context_popup_menu_copy
    }

    override fun onClick() {
        super.onClick()
        // The copy call's Boolean result alone picks which toast appears.
        if (target.copy(context)) {
            ToastUtils.showToast(AppUtils.getString(R.string.util_tools))
        } else {
            ToastUtils.showToast(AppUtils.getString(R.string.copy_menu_item))
        }
    }

}
