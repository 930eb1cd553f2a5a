/*
 * Shared, stateless dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.tencent.privaza.moment.fmmoment.helper

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
