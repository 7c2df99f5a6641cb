/*
 * Stand-in for Google Play services (a service of the phone, not rebuilt here): the one result
 * code that the app reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
