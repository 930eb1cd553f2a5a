package com.tencent.wegame.framework.moment

import com.tencent.wegame.framework.moment.metrics.PerfMonitor

/** A feed row's place in its list and its feed type, kept while its attach time is recorded. */
class ViewRecord(val position: Int, val type: Int) {

    /** Records how long a feed row took from its bind to its attach (PerfMonitor's attach metric). */
    object Recorder {
        fun record(position: Int, type: Int, nanos: Long) {
            PerfMonitor.record(PerfMonitor.feedAttachDiff, nanos)
        }
    }
}
