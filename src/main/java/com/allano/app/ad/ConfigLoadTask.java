/*
 * Adds nothing to RequestTask; only its type and package-private access differ.
 */
package com.allano.app.ad;

import com.allano.android.RequestTask;
import com.allano.android.ResponseCallback;

final class ConfigLoadTask extends RequestTask {
   ConfigLoadTask(ResponseCallback callback) {
      super(callback);
   }
}
