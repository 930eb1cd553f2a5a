/*
 * Request body carrying a list of comment ids, starting as an empty list.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
class GetRemarkRecordListRequest {
    List<String> cmt_id = new ArrayList();

    GetRemarkRecordListRequest() {
    }
}
