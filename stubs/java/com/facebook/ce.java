// Stand-in for the Facebook SDK's session state under its obfuscated name (com.facebook.ce); used only as a type.
package com.facebook;

/**
 * The state of a Facebook session.
 */
public class ce {
}
