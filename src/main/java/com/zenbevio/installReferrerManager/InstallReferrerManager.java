/*
 * Reads the install referrer string from the Play Install Referrer service and keeps it in one
 * shared instance. Callers get the instance through the synchronized static accessor. Each call
 * builds a client and starts an asynchronous connection, whose callback later stores the referrer
 * and sets the initialized flag. Until that callback succeeds, the referrer getter returns an
 * empty string, so callers should check isInitialized first.
 */
package com.zenbevio.installReferrerManager;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerManager {

    /**
     * Shared instance, created lazily on the first accessor call and reused afterwards.
     */
    static InstallReferrerManager mInstallReferrerManager;
    private InstallReferrerClient referrerClient;
    private Context mContext = null;
    private Activity mActivity = null;

    /**
     * Stays empty until the OK branch of the connection callback reads the referrer.
     */
    private String referrer = "";

    private boolean initialized = false;

    private void initialize(Activity activity) {
        mContext = activity.getApplicationContext();
        mActivity = activity;

        // The local copy lets the anonymous listener reach the client it was started on, while
        // each call replaces the field with a fresh client.
        InstallReferrerClient client = referrerClient = InstallReferrerClient.newBuilder(this.mContext).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK leads to a read; any other code leaves initialized false and the
                // referrer unchanged.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = client.getInstallReferrer();
                            referrer = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                            // Set only after the read succeeds, so a RemoteException leaves the
                            // manager uninitialized.
                            initialized = true;
                        } catch (RemoteException e) {
                            System.out.println("Referrer is error : " + e);
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        System.out.println("Feature not supported..");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        System.out.println("Fail to establish connection");
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                System.out.println("Service disconnected..");
            }
        });
    }

    public static synchronized InstallReferrerManager getInstallReferrerManagerImpl(Activity activity) {
        if(mInstallReferrerManager == null) {
            mInstallReferrerManager = new InstallReferrerManager();
        }
        // Runs even when the instance already exists, so every call starts a new connection.
        mInstallReferrerManager.initialize(activity);
        return mInstallReferrerManager;
    }

    /**
     * Set by the connection callback, not during the accessor call, so it can still be false right
     * after getting the instance.
     */
    public boolean isInitialized() {
        return initialized;
    }

    public String installReferrerUrl() {
        return referrer;
    }
}
