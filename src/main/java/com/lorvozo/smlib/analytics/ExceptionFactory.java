/*
 * Maps a server error code string to an exception that carries the description. The codes 3347,
 * 3322 and 35 each get their own exception type. An empty code, a non-numeric code or any other
 * number falls back to a plain Exception.
 */
package com.lorvozo.smlib.analytics;

import android.text.TextUtils;

public class ExceptionFactory {
    public static Exception createException(String errorCode, String errorDescription) {
        if (!TextUtils.isEmpty(errorCode)) {
            try {
                int code = Integer.parseInt(errorCode);
                switch (code) {
                case 3347:
                    return new AuthException(errorDescription);

                case 3322:
                    return new ResponseException(errorDescription);

                case 35:
                    return new ApiException(errorDescription);

                default:
                    break;
                }
            } catch (Exception e) {
                // A non-numeric code such as "E12" makes parseInt throw here; the trace is printed
                // and the plain Exception below is returned instead.
                e.printStackTrace();
            }
        }

        return new Exception(errorDescription);

    }
}
