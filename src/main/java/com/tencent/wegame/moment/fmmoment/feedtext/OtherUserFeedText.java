/*
 * Text strategy for viewing another user's feed: labels the game with the localized from_where
 * string and hides status. It allows following only an owner who is not the local user and whose
 * status is not -1.
 */
package com.tencent.wegame.moment.fmmoment.feedtext;

import android.text.TextUtils;

import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.moment.MomentResourceIds;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo;

public class OtherUserFeedText extends FeedTextStrategy {
    @Override
    public String getGameNameText(FeedBean bean) {
        // An empty or null game name returns null, so the header falls back to identityName or
        // roleDesc.
        if (!TextUtils.isEmpty(bean.getGame_name())) {
            return AppUtils.getString(MomentResourceIds.from_where, bean.getGame_name());
        }

        return null;
    }

    @Override
    public boolean shouldShowStatus() {
        return false;
    }

    @Override
    public boolean isFollowable(FeedBean bean, String localUserId) {
        OwnerInfo ownerInfo = bean.getOwner_info();
        // 避免极端情况有空指针的情况
        if (ownerInfo == null) return false;

        // 自己不能关注自己
        return !TextUtils.equals(ownerInfo.getUid(), localUserId) &&
                ownerInfo.getStatus() != -1;
    }
}
