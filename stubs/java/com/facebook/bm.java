// Stand-in for the Facebook SDK's session class under its obfuscated name (com.facebook.bm); used only as a type.
package com.facebook;

/**
 * A Facebook session.
 */
public class bm {
}
