/*
 * Text strategy for the owner scene: formats the game name like the other-user strategy, hides
 * status and keeps following off. It shows a view count only when the feed's owner is the local
 * user.
 */
package com.tencent.wegame.moment.fmmoment.feedtext;

import android.text.TextUtils;

import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.moment.MomentResourceIds;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo;

public class OwnerFeedText extends FeedTextStrategy {
    @Override
    public String getGameNameText(FeedBean bean) {
        if (!TextUtils.isEmpty(bean.getGame_name())) {
            return AppUtils.getString(MomentResourceIds.from_where, bean.getGame_name());
        }

        return null;
    }

    @Override
    public String getViewsText(FeedBean bean, String localUserId) {
        OwnerInfo ownerInfo = bean.getOwner_info();
        // 避免极端情况有空指针的情况
        if (ownerInfo == null) return null;

        // 本人
        if (TextUtils.equals(ownerInfo.getUid(), localUserId)) {
            // The expose count is inserted into the localized views_num string.
            return AppUtils.getString(MomentResourceIds.views_num, bean.getExpose_num());
        }

        return null;
    }

    @Override
    public boolean shouldShowStatus() {
        return false;
    }
}
