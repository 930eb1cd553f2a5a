package com.tencent.wegame.core.report

/**
 * The names of the pages and user events that the app reports, one enum per page; an event is reported under its
 * enum's name.
 */
object UserEventIds {

    enum class PageId {
        splash_page,
        user_profile_setting_page,
        about_us_page,
        expose_page
    }

    enum class personalpage_firstpage {
        msg_item_click,
        setting_click,
        game_item_click
    }

    enum class appVersionUpdate {
        dailog_exposure,
        update_click,
        cancel_click
    }

    enum class infopage_detail {
        like,
        comment,
        comment_reply
    }
}
