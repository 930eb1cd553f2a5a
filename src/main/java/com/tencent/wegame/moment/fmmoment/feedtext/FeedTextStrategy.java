/*
 * Base feed text strategy: builds the header line and supplies defaults that subclasses override
 * per scene. By default the game-name and view texts are null, status display and links are on,
 * and following is off.
 */
package com.tencent.wegame.moment.fmmoment.feedtext;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.tencent.wegame.moment.fmmoment.FeedType;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;

public class FeedTextStrategy {

    public CharSequence buildHeaderText(FeedBean bean) {
        SpannableStringBuilder sb = new SpannableStringBuilder((CharSequence) bean.getExtra("publishTime"));

        CharSequence gameName  = getGameNameText(bean);
        CharSequence attach    = (String) bean.getExtra("identityName");
        CharSequence recommend = (CharSequence)bean.getExtra("roleDesc");

        // An evaluation feed with a source always shows the source. Otherwise the first non-empty
        // of game name, identityName and roleDesc wins. For example, no game name and identityName
        // "Guild leader" after publish time "3 min ago" gives "3 min ago  Guild leader".
        if (bean.getType() == FeedType.EVALUATION.getValue() && !TextUtils.isEmpty(bean.getSource())) {
            gameName = bean.getSource();
        } else if (TextUtils.isEmpty(gameName)){
            if (!TextUtils.isEmpty(attach)) {
                gameName = attach;
            } else {
                if (!TextUtils.isEmpty(recommend)) {
                    gameName = recommend;
                } else {
                    gameName = "";
                }
            }
        }

        // The two-space separator is added only when a label was found, so an empty label leaves
        // just the publish time.
        if (gameName.length() > 0) {
            sb.append("  ");
            sb.append(gameName);
        }

        return sb;
    }

    public String getGameNameText(FeedBean bean) {
        return null;
    }

    public String getViewsText(FeedBean bean, String localUserId) {
        return null;
    }

    public boolean shouldShowStatus() {
        return true;
    }

    public boolean isLinkEnabled() {
        return true;
    }

    public boolean isFollowable(FeedBean bean, String localUserId) {
        return false;
    }
}
