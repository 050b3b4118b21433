/*
 * Keeps one process-wide key, set by the InteControlHelper constructor, and checks it against a
 * fixed value before connect proceeds.
 */
package com.talnoto.control;

public class AuthConfig{

    private static String authKey;
    public static void setAuthKey(String value){
        authKey = value;
    }

    public static boolean isAuthenticated(){
        return "YOUR_AUTH_KEY".equals(authKey);
    }
}
