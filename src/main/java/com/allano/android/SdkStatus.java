/*
 * Values reported by AllanoSdk.getStatus; status stays null until init has run.
 */
package com.allano.android;

public enum SdkStatus {
   S_Ready,
   F_GooglePlayServices;
}
