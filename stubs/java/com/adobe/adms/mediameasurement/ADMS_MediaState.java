// Stand-in for Adobe's ADMS media state (com.adobe.adms.mediameasurement); used only as a type.
package com.adobe.adms.mediameasurement;

/**
 * The state of a media item, handed to an {@link ADMS_MediaMeasurementDelegate}.
 */
public class ADMS_MediaState {
}
