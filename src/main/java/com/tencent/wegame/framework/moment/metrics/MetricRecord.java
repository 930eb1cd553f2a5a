/*
 * Formats a metric's count and average as text, dividing the average by one million when useMicros
 * is set.
 */
package com.tencent.wegame.framework.moment.metrics;

public class MetricRecord {
    private int count;
    private float average;
    private boolean useMicros;

    @Override
    public String toString(){
        return String.format("count = %d, average = %f", count, useMicros ? average / 1000000 : average);
    }

}
