// Stand-in for the app-integrity SDK's binder interface (IJaltaTixService, an AIDL class not in
// the tree): one call, run(), answered in-process by JaltaTixService.
package com.ixvivia.jaltatix.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IJaltaTixService extends IInterface {
    boolean run();

    abstract class Stub extends Binder implements IJaltaTixService {
        public static IJaltaTixService asInterface(IBinder binder) {
            return binder instanceof IJaltaTixService ? (IJaltaTixService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
