// Stand-in for the Play Install Referrer library's details, read from the store's record.
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle mRecord;

    ReferrerDetails(Bundle record) {
        mRecord = record;
    }

    public String getInstallReferrer() {
        return mRecord.getString("installReferrer");
    }

    public long getReferrerClickTimestampSeconds() {
        return mRecord.getLong("referrerClickTimestampSeconds");
    }

    public long getInstallBeginTimestampSeconds() {
        return mRecord.getLong("installBeginTimestampSeconds");
    }

    public boolean getGooglePlayInstantParam() {
        return mRecord.getBoolean("googlePlayInstantParam");
    }
}
