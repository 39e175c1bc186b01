// Stand-in for the Adobe Primetime player SDK's time range (see StreamPlayer), which no registry
// serves.
package com.adobe.psdk;

/**
 * A span of a stream, begin and end in milliseconds.
 */
public class TimeRange {

    private final long begin;
    private final long end;

    public TimeRange(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return this.begin;
    }

    public long getEnd() {
        return this.end;
    }
}
