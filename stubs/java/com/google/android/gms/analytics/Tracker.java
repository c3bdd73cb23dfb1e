// Stands in for Google Play services analytics' Tracker: a plain stand-in, written from the app's
// calls (the app only declares a field of this type).
package com.google.android.gms.analytics;

public class Tracker
{
}
