// Stand-in for Volley's ImageLoader under the obfuscated name a bundled build gave it
// (com.android.volley.toolbox.m); Volley 1.0.19 has no such class.
package com.android.volley.toolbox;

import com.android.volley.RequestQueue;

/**
 * Volley's ImageLoader, unchanged.
 */
public class m extends ImageLoader {
    public m(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }
}
