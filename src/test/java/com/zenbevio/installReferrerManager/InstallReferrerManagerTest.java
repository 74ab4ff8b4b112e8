package com.zenbevio.installReferrerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerManagerTest {

    private static InstallReferrerManager readReferrer() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        InstallReferrerManager manager = InstallReferrerManager.getInstallReferrerManagerImpl(activity);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("initialized: " + manager.isInitialized() + ", referrer: " + manager.installReferrerUrl());
        return manager;
    }

    @Test
    public void readsTheReferrerOnceTheStoreAnswers() {
        InstallReferrerClient.mInstallRecord = null;
        InstallReferrerManager manager = readReferrer();
        assertFalse(manager.isInitialized());
        assertEquals("", manager.installReferrerUrl());

        String referrer = System.getProperty("referrer", "utm_source=example");
        InstallReferrerClient.mInstallRecord = new Bundle();
        InstallReferrerClient.mInstallRecord.putString("installReferrer", referrer);
        manager = readReferrer();
        assertTrue(manager.isInitialized());
        assertEquals(referrer, manager.installReferrerUrl());
    }
}
