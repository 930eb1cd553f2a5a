/*
 * Implements IndividualProtocol without keeping any state. It reports UserCenterFragment as the
 * fragment class. Real-name verification is passed straight to VerifyRealNameHelper with the same
 * context, listener and fromTips flag.
 */
package com.tencent.privaza.individual

import android.content.Context
import androidx.fragment.app.Fragment
import com.tencent.privaza.individual.verify.VerifyRealNameHelper
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.privaza.main.individual_api.StateListener
import kotlin.reflect.KClass
import com.tencent.wegame.individual.UserCenterFragment

class IndividualService : IndividualProtocol {

    override fun getFragmentClass(): KClass<out Fragment> =
        UserCenterFragment::class

    override fun verifyRealName(context: Context, verifyRealNameCallBack: StateListener, fromTips:Boolean) {
        VerifyRealNameHelper.verifyRealName(context,verifyRealNameCallBack,fromTips)
    }

}
