// Stand-in for the Crittercism agent's configuration (com.crittercism.app, obfuscated member names).
package com.crittercism.app;

/**
 * a(boolean) and b(boolean) set two reporting flags; a(String) sets the custom version name and
 * d() returns it.
 */
public class CrittercismConfig {
    public boolean flagA;
    public boolean flagB;
    private String customVersionName;

    public void a(boolean enabled) {
        this.flagA = enabled;
    }

    public void b(boolean enabled) {
        this.flagB = enabled;
    }

    public void a(String customVersionName) {
        this.customVersionName = customVersionName;
    }

    public String d() {
        return this.customVersionName;
    }
}
