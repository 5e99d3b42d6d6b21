package com.allano.android;

/**
 * Receives a RequestTask result on the main thread: the body text, or null when the request
 * failed.
 */
public interface ResponseCallback {
   void onResult(Object result);
}
