/*
 * Picks and caches the text strategy used to render a feed item, based on the host's scene code
 * and whether the item has owner info. Each strategy class is created once through ReflectUtils
 * and then reused for every later bean that resolves to that class, for the life of this provider.
 */
package com.tencent.wegame.moment.fmmoment.feedtext;

import com.tencent.wegame.moment.fmmoment.MomentContext;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;
import com.tencent.wegame.moment.utils.ReflectUtils;
import com.tencent.wegame.service.business.SceneCodes;

import java.util.HashMap;
import java.util.Map;

public class FeedTextProvider {
    public FeedTextProvider(MomentContext feedHost) {
        this.feedHost = feedHost;
    }

    private MomentContext feedHost;

    private Map<String, FeedTextStrategy> strategyCache = new HashMap<>();

    public FeedTextStrategy getStrategy(FeedBean bean) {
        Class<? extends FeedTextStrategy> strategy;

        // Scene code6 gives the owner strategy only when owner info is present; without it the
        // code6 scene falls to the code7 check and then to the base strategy.
        if (feedHost.getSceneCode() == SceneCodes.INSTANCE.getCode6()
                && bean.getOwner_info() != null) {
            strategy = OwnerFeedText.class;
        } else if (feedHost.getSceneCode() == SceneCodes.INSTANCE.getCode7()) {
            strategy = OtherUserFeedText.class;
        } else {
            strategy = FeedTextStrategy.class;
        }

        // Keyed by class name, and only three classes can be chosen above, so the cache holds at
        // most three entries.
        String key = strategy.getName();
        FeedTextStrategy textStrategy = strategyCache.get(key);
        if (textStrategy == null) {
            textStrategy = (FeedTextStrategy) ReflectUtils.newInstance(strategy);
            strategyCache.put(key, textStrategy);
        }

        return textStrategy;
    }
}
