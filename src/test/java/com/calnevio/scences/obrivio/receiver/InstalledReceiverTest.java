package com.calnevio.scences.obrivio.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The manifest's package receiver hands each added and removed package to the listeners. */
@RunWith(RobolectricTestRunner.class)
public class InstalledReceiverTest {

    @Test
    public void addedAndRemovedPackagesReachTheListeners() {
        List<String> events = new ArrayList<>();
        // The listener is added through a static call and stays registered after this test.
        InstalledReceiver.addListener(new InstalledReceiver.PackageListener() {
            public void onPackageAdded(String packageName) { events.add("+" + packageName); }
            public void onPackageRemoved(String packageName) { events.add("-" + packageName); }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric registers manifest receivers without their data scheme, so the system's
        // delivery is made here.
        new InstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        new InstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")));

        // Events keep the order of delivery: the added package first, then the removed one.
        assertEquals("[+com.example.game, -com.example.old]", events.toString());
    }
}
