/*
 * Key strings shared by code that records GCM registration state.
 */
package com.mibetia.mantao;

public class GcmPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
