/*
 * Supplies the default share-type order WHATSAPP, FACEBOOK, TWITTER, INSTAGRAM, MORE, either as a
 * new list or merged into a caller's list.
 */
package com.tencent.wegame.common.share;

import java.util.ArrayList;
import java.util.List;

public class ShareTypes {
    /**
     * 获取默认的分享类型列表
     */
    public static List<ShareType> getDefaultShareTypes() {
        // A new ArrayList is built on each call, so a caller can change its copy without affecting
        // any other caller.
        List<ShareType> shareTypes = new ArrayList<>();
        shareTypes.add(ShareType.SHARE_TYPE_WHATSAPP);
        shareTypes.add(ShareType.SHARE_TYPE_FACEBOOK);
        shareTypes.add(ShareType.SHARE_TYPE_TWITTER);
        shareTypes.add(ShareType.SHARE_TYPE_INSTAGRAM);
        shareTypes.add(ShareType.SHARE_TYPE_MORE);
        return shareTypes;
    }

    /**
     * 添加默认的分享类型
     */
    public static void addDefaultShareTypes(List<ShareType> shareTypes) {
        // Appends only the missing defaults, in this order, after the caller's entries; existing
        // entries and any duplicates among them stay in place. For example, [MORE, QQ] becomes
        // [MORE, QQ, WHATSAPP, FACEBOOK, TWITTER, INSTAGRAM].
        addIfAbsent(shareTypes, ShareType.SHARE_TYPE_WHATSAPP);
        addIfAbsent(shareTypes, ShareType.SHARE_TYPE_FACEBOOK);
        addIfAbsent(shareTypes, ShareType.SHARE_TYPE_TWITTER);
        addIfAbsent(shareTypes, ShareType.SHARE_TYPE_INSTAGRAM);
        addIfAbsent(shareTypes, ShareType.SHARE_TYPE_MORE);
    }

    private static void addIfAbsent(List<ShareType> shareTypes, ShareType shareType) {
        if (!shareTypes.contains(shareType)) {
            shareTypes.add(shareType);
        }
    }
}
