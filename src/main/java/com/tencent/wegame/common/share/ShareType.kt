package com.tencent.wegame.common.share

/**
 * Enumerates the share targets and actions a share dialog can offer, from social channels to save,
 * copy, report and delete. ShareServiceImpl keys its icon and label table by these values. Only
 * some of them have entries there: of the BUSS_DEFINE values only BUSS_DEFINE_5 has one, and none
 * of the QRCODE variants do.
 */
enum class ShareType {
    /**
     * 微信好友
     */
    SHARE_TYPE_WX_FRIEND,
    /**
     * 微信朋友圈
     */
    SHARE_TYPE_WX_PYQ,
    /**
     * 小程序
     */
    SHARE_TYPE_WX_MINI,
    /**
     * QQ
     */
    SHARE_TYPE_QQ,
    /**
     * QQ空间
     */
    SHARE_TYPE_QZONE,
    /**
     * 新浪微博
     */
    SHARE_TYPE_SINA,
    /**
     * 保存图片
     */
    SHARE_TYPE_DOWNLOAD_IMAGE,
    /**
     * 复制链接
     */
    SHARE_TYPE_COPY,
    /**
     * 更多
     */
    SHARE_TYPE_MORE,

    /**
     * whatsapp
     */
    SHARE_TYPE_WHATSAPP,
    /**
     * facebook
     */
    SHARE_TYPE_FACEBOOK,
    /**
     * twitter
     */
    SHARE_TYPE_TWITTER,
    /**
     * instagram
     */
    SHARE_TYPE_INSTAGRAM,
    /**
     * Messages
     */
    SHARE_TYPE_MESSAGES,
    /**
     * Messenger
     */
    SHARE_TYPE_MESSENGER,

    /**
     * 业务定义分享类型1
     */
    BUSS_DEFINE_1,
    /**
     * 业务定义分享类型2
     */
    BUSS_DEFINE_2,
    /**
     * 业务定义分享类型3
     */
    BUSS_DEFINE_3,
    /**
     * 业务定义分享类型4
     */
    BUSS_DEFINE_4,
    /**
     * 业务定义分享类型5
     */
    BUSS_DEFINE_5,
    /**
     * 业务定义分享类型6
     */
    BUSS_DEFINE_6,
    /**
     * 业务定义分享类型7
     */
    BUSS_DEFINE_7,
    /**
     * 业务定义分享类型8
     */
    BUSS_DEFINE_8,
    /**
     * These three carry no description and have no entry in ShareServiceImpl's icon table, so
     * getShareIcons returns no resources for them.
     */
    SHARE_TYPE_CREATE_QRCODE,
    SHARE_TYPE_DOWNLOAD_MAIN_IMAGE,
    SHARE_TYPE_DOWNLOAD_MAIN_VIDEO,
    /**
     * 发布到社区
     */
    SHARE_TYPE_COMMUNITY,
    /**
     * 举报
     */
    SHARE_TYPE_REPORT,

    /**
     * 微信好友(二维码)
     */
    SHARE_TYPE_WX_FRIEND_QRCODE,
    /**
     * QQ好友(二维码)
     */
    SHARE_TYPE_QQ_QRCODE,
    /**
     * 微信朋友圈(二维码)
     */
    SHARE_TYPE_WX_PYQ_QRCODE,
    /**
     * 新浪微博(二维码)
     */
    SHARE_TYPE_SINA_QRCODE,
    /**
     * QQ空间(二维码)
     */
    SHARE_TYPE_QZONE_QRCODE,
    /**
     * 长图
     */
    SHARE_TYPE_FULL_IMAGE,

    /**
     * 游戏清单，更新封面
     */
    SHARE_TYPE_EDIT_GAMESHEET_TITLE,

    /**
     * 删除
     */
    SHARE_TYPE_DELETE

}
