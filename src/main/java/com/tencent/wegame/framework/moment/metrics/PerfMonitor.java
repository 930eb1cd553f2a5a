/*
 * Declares named metric types as shared constants and holds a static map of metric records.
 * report() writes the map to FrameLogger, one line per key, and then clears it. Each MetricType
 * takes a name and three flags.
 */
package com.tencent.wegame.framework.moment.metrics;

import android.util.ArrayMap;

import com.tencent.wegame.framework.moment.log.FrameLogger;

import java.util.Map;

/**
 * Record metrics of components
 */
public class PerfMonitor {

    static {
        new MetricType("onCreateViewHolder", true, true, true);
        new MetricType("onBindViewHolder", true, true, true);
    }
    /**
     * The flags are, in order, useMicros, disablePrint and useMax; the count metrics pass false
     * for useMax.
     */
    public static final MetricType feedUpdateView = new MetricType("feedUpdateView", true, false, true);
    public static final MetricType feedAttachDiff = new MetricType("feedAttachDiff", true, false, true);
    public static final MetricType measureDuration = new MetricType("measureDuration", true, false, true);
    public static final MetricType measureCount = new MetricType("measureCount", true, false, false);
    public static final MetricType layoutDuration = new MetricType("layoutDuration", true, false, true);
    public static final MetricType layoutCount = new MetricType("layoutCount", true, false, false);
    public static final MetricType drawDuration = new MetricType("drawDuration", true, false, true);
    public static final MetricType drawCount = new MetricType("drawCount", true, false, false);
    static {
        new MetricType("willPrefetch", true, false, true);
    }
    public static final MetricType preMeasure = new MetricType("preMeasure", true, false, true);
    public static final MetricType loadMore = new MetricType("loadMore", true, false, true);

    /**
     * Static, so every caller shares one set of records.
     */
    private static Map<String, MetricRecord> records = new ArrayMap<>();

    public static void record(MetricType type, long metric){

    }

    public static void report(){
        for (String key : records.keySet()){
            // Each line pairs the key with its MetricRecord's formatted count and average.
            FrameLogger.log(String.format("key: %s, record: %s", key, records.get(key).toString()));
        }
        // Clearing after logging means each report covers only records added since the previous
        // report.
        records.clear();
    }

    public static class MetricType{

        public MetricType(String name, boolean useMicros, boolean disablePrint, boolean useMax) {

        }
    }
}
