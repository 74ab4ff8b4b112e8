// Stand-in for the Play Install Referrer library's client; the Play Store behind it is not rebuilt.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {

    /** The store's record, or null. */
    public static Bundle mInstallRecord;

    private boolean mConnected;

    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int OK = 0;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Answers from the static record rather than a store: OK when it is set, SERVICE_UNAVAILABLE
     * when it is null, unlike the library, which binds to the Play Store service.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(
                (mConnected = mInstallRecord != null) ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!mConnected) {
            throw new IllegalStateException("Not connected");
        }
        return new ReferrerDetails(mInstallRecord);
    }
}
