// Stand-in for the Adobe Primetime player SDK's time range (see StreamPlayer), which no registry
// serves.
package com.adobe.psdk;

/**
 * A span of a stream from its start; the end in milliseconds.
 */
public class TimeRange {

    private final long end;

    public TimeRange(long end) {
        this.end = end;
    }

    public long getEnd() {
        return this.end;
    }
}
