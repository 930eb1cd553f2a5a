/*
 * Reply holding one action code per comment id; result starts at -1, so it stays -1 unless the
 * parsed reply sets it.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
class GetRemarkRecordListResponse {
    List<RemarkRecordData> data = new ArrayList();
    int result = -1;

    @Keep
    static class RemarkRecordData {
        int action;
        String cmt_id = "";

        RemarkRecordData() {
        }
    }

    GetRemarkRecordListResponse() {
    }
}
