/*
 * Runs InstallReferrerManager against the stubbed client, whose answer comes only from the static
 * InstallReferrerClient.mInstallRecord. The test checks an empty, uninitialized result without a
 * record, then the record's referrer once one exists.
 */
package com.zenbevio.installReferrerManager;

import static org.junit.Assert.*;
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

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).get();

    private InstallReferrerManager readReferrer() {
        InstallReferrerManager manager = InstallReferrerManager.getInstallReferrerManagerImpl(mActivity);
        // Idling the main looper runs the setup callback that startConnection posts there; without
        // it the checks would see the manager before the client has answered.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("initialized: " + manager.isInitialized() + ", referrer: " + manager.installReferrerUrl());
        return manager;
    }

    @Test
    public void readsTheReferrerOnceTheStoreAnswers() {
        // A null record makes the stub answer SERVICE_UNAVAILABLE.
        InstallReferrerClient.mInstallRecord = null;
        InstallReferrerManager manager = readReferrer();
        assertFalse(manager.isInitialized());
        assertEquals("", manager.installReferrerUrl());

        // Uses utm_source=example unless the JVM is started with a referrer system property.
        String referrer = System.getProperty("referrer", "utm_source=example");
        InstallReferrerClient.mInstallRecord = new Bundle();
        InstallReferrerClient.mInstallRecord.putString("installReferrer", referrer);
        manager = readReferrer();
        assertTrue(manager.isInitialized());
        assertEquals(referrer, manager.installReferrerUrl());

        // An extra factory call between reads; the following read must still give the same
        // referrer.
        InstallReferrerManager.getInstallReferrerManagerImpl(mActivity);
        assertEquals(referrer, readReferrer().installReferrerUrl());
    }
}
