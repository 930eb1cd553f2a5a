/*
 * Role card for the "rolelist" type; its character list starts empty rather than null.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.tencent.wegame.individual.protocol.GamerCharacterInfo
import java.util.ArrayList

@Keep
class RoleCardListBean : RoleCardBean() {

    var list = ArrayList<GamerCharacterInfo.CharacterInfoData>()
}
