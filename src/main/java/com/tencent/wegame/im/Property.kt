package com.tencent.wegame.im

import androidx.annotation.Keep

/**
 * Keys of the chat pages' arguments, URI query parameters, list context data and report
 * properties: a constant's name is the key.
 */
@Keep
enum class Property {
    against_user_id, allow_report_querier, auto, base_bean_adapter_builder, big_pic_viewer, board_hider,
    emotion_or_soft_input_hider, from, intent, jump_intent_fixer, logger, msg, msg_type, op_code, org_id,
    prev_user_msg_timestamp_provider, retry_handler_builder, room_id, room_info_provider, room_stat_context,
    room_type, scene, session_id, session_type, target_user_id, title
}
