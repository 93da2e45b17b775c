// Stand-in for the crash-reporting kit: crash reporting is not rebuilt here, nothing is sent.
package com.crashlytics.android;

public class Crashlytics {
}
