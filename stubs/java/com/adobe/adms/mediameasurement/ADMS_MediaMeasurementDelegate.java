// Stand-in for Adobe's ADMS media measurement delegate (com.adobe.adms.mediameasurement).
package com.adobe.adms.mediameasurement;

import com.adobe.adms.measurement.ADMS_Measurement;

/**
 * Told of media state changes.
 */
public interface ADMS_MediaMeasurementDelegate {
    void ADMS_MediaMeasurementMonitor(ADMS_Measurement measurement, ADMS_MediaState state);
}
