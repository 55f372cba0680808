/*
 * Parses a dotted version of the form release.feature.bugfix, where the last part may carry an
 * underscore suffix. For example "2.1.4_7" gives release 2, feature 14 (the second and third
 * parts' digits joined) and bugfix 7; without a suffix bugfix is 0.
 */
package me.lannoren.lib.updater;

public class VersionDetail {

    private final int release;
    private final int feature;
    private final int bugfix;

    public VersionDetail(String version) {
        String[] split = version.split("\\.");
        release = Integer.parseInt(split[0]);
        String featureS = split[1];
        String bugfixS = split[2];
        if (bugfixS.contains("_")) {
            String[] split2 = bugfixS.split("_");
            bugfixS = split2[0];
            bugfix = Integer.parseInt(split2[1]);
        } else bugfix = 0;
        feature = Integer.parseInt(featureS + bugfixS);
    }

    public int getRelease() {
        return release;
    }

    public int getFeature() {
        return feature;
    }

    public int getBugfix() {
        return bugfix;
    }
}
