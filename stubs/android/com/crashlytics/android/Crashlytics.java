// Stand-in for the Crashlytics kit (crash reporting), which no registry here serves. It has no
// behaviour: Fabric.with only receives it.
package com.crashlytics.android;

public class Crashlytics {
}
