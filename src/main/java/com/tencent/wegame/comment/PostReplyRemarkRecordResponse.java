/*
 * Holds one reply's id with its up and down totals.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostReplyRemarkRecordResponse {
    String reply_id;
    int totaldown;
    int totalup;

    PostReplyRemarkRecordResponse() {
    }
}
