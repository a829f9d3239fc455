/*
 * Tests AnimResourceUtils.INSTANCE by laying out status folders and zips on disk, then asking for
 * frame paths or readiness. Status folders sit under the parent of ZIP_SAVE_PATH, and the zips sit
 * in ZIP_SAVE_PATH itself. Most tests build a folder that holds only a frame named for another
 * status, with a zip holding the right frame beside it. The first request then returns no paths,
 * and the folder is unpacked again without blocking the caller. Tests observe that either by
 * polling for the unpacked file or by a PendingAnimationEvent that Played collects from the
 * default EventBus.
 */
package com.vivo.mine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.common.event.type.PendingAnimationEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The child card's status frames, read from the status folder that the downloaded zip unpacks into. */
@RunWith(RobolectricTestRunner.class)
public class AnimResourceUtilsTest {
    @Test
    public void aStatusFolderWithNoFrameOfItsStatusIsUnpackedAgainFromItsZip() throws Exception {
        // The instance is shared by every test, so each test uses a status folder that no other
        // test writes to.
        AnimResourceUtils utils = AnimResourceUtils.INSTANCE;
        File root = new File(utils.getZIP_SAVE_PATH()).getParentFile();
        File folder = new File(root, "Phone/Boy/3");
        // mkdirs returns false when the folder already exists, so the isDirectory check lets a
        // second run in the same sandbox pass.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // The frame is named for status 5, so folder 3 exists but holds no frame of its own
        // status.
        new File(folder, "boy_5_(1).png").createNewFile();
        File zips = new File(utils.getZIP_SAVE_PATH());
        zips.mkdirs();
        // The zip's single entry is a one-byte frame named for status 3, the frame the folder
        // lacks.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zips, "phone_4_2_boy_status_3.zip")))) {
            zip.putNextEntry(new ZipEntry("boy_3_(1).png"));
            zip.write(1);
            zip.closeEntry();
        }

        // No slot holds a frame: nothing to play yet, and the folder is unpacked again.
        assertEquals(0, utils.getSpecificResourcePaths(false, "m", 3).size());
        // This frame exists only once unpacking has finished, which happens after the call above
        // returns.
        File frame = new File(folder, "boy_3_(1).png");
        // Polls for at most 400 × 50 ms = 20 s before giving up.
        for (int i = 0; i < 400 && !frame.exists(); i++) Thread.sleep(50);
        // The same request now finds the unpacked frame and lists its absolute path first.
        List<String> paths = utils.getSpecificResourcePaths(false, "m", 3);
        assertEquals(frame.getAbsolutePath(), paths.get(0));
    }

    @Test
    public void aPadsStatusUnpackedAgainIsPlayedAsAPads() throws Exception {
        AnimResourceUtils utils = AnimResourceUtils.INSTANCE;
        File folder = new File(new File(utils.getZIP_SAVE_PATH()).getParentFile(), "Pad/Girl/4");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        new File(folder, "girl_5_(1).png").createNewFile();
        File zips = new File(utils.getZIP_SAVE_PATH());
        zips.mkdirs();
        // A pad's zip starts with "pad", where the phone tests' zips start with "phone".
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zips, "pad_4_2_girl_status_4.zip")))) {
            zip.putNextEntry(new ZipEntry("girl_4_(1).png"));
            zip.write(1);
            zip.closeEntry();
        }
        // The subscriber is registered before the request so the event posted after unpacking is
        // not missed, and the finally block unregisters it so a failed assertion leaves no
        // listener on the shared bus.
        Played home = new Played();
        EventBus.getDefault().register(home);
        try {
            // The card's frame view plays the status once it is unpacked (familycare FrameAnimImageView.doPendingAnimation).
            assertEquals(0, utils.getSpecificResourcePaths(true, "f", 4).size());
            for (int i = 0; i < 400 && home.events.isEmpty(); i++) Thread.sleep(50);
            // The event carries the requested gender code and status, and the device "pad" because
            // the first argument of the request was true.
            assertEquals(new PendingAnimationEvent("f", 4, "pad"), home.events.get(0));
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }

    @Test
    public void aPadPlaysItsFirstTwoStatusesFromOneSetAndTheNoDeviceStatusFromThePhones() throws Exception {
        AnimResourceUtils utils = AnimResourceUtils.INSTANCE;
        File root = new File(utils.getZIP_SAVE_PATH()).getParentFile();
        File padOne = new File(root, "Pad/Boy/1");
        assertTrue(padOne.mkdirs() || padOne.isDirectory());
        // Two frames of status 1 make the pad's set, which the pad check for status 2 accepts.
        new File(padOne, "boy_1_(1).png").createNewFile();
        new File(padOne, "boy_1_(2).png").createNewFile();
        File phoneNoDevice = new File(root, "Phone/Girl/99");
        assertTrue(phoneNoDevice.mkdirs() || phoneNoDevice.isDirectory());
        new File(phoneNoDevice, "girl_99_(1).png").createNewFile();

        // A pad has one set for statuses 1 and 2; a phone's status 2 needs its own.
        assertTrue(utils.resourceStatusReady(RuntimeEnvironment.getApplication(), 2, "m", "pad"));
        assertFalse(utils.resourceStatusReady(RuntimeEnvironment.getApplication(), 2, "m", "phone"));
        // The no-device status is only fetched into the phone folders, and a pad plays it from there.
        assertEquals(new File(phoneNoDevice, "girl_99_(1).png").getAbsolutePath(), utils.getSpecificResourcePaths(true, "f", 99).get(0));
    }

    @Test
    public void theStatusAskedForLastIsTheOnePlayedOnceUnpacked() throws Exception {
        AnimResourceUtils utils = AnimResourceUtils.INSTANCE;
        File folder = new File(new File(utils.getZIP_SAVE_PATH()).getParentFile(), "Phone/Boy/6");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // Folder 6 holds only a status-7 frame, so it too is unpacked again.
        new File(folder, "boy_7_(1).png").createNewFile();
        File zips = new File(utils.getZIP_SAVE_PATH());
        zips.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zips, "phone_4_2_boy_status_6.zip")))) {
            zip.putNextEntry(new ZipEntry("boy_6_(1).png"));
            zip.write(1);
            zip.closeEntry();
        }
        Played home = new Played();
        EventBus.getDefault().register(home);
        try {
            // The card waited for status 5's frames (familycare FrameAnimImageView queues it), then the child's status became 6.
            utils.enqueuePendingStatus(5, "m", "phone");
            assertEquals(0, utils.getSpecificResourcePaths(false, "m", 6).size());
            for (int i = 0; i < 400 && home.events.isEmpty(); i++) Thread.sleep(50);
            assertEquals(new PendingAnimationEvent("m", 6, "phone"), home.events.get(0));
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }

    /** What the child card's frame view is told to play. */
    public static class Played {
        /**
         * Events are added on the thread that posts them while the test thread polls the list, so
         * a copy-on-write list is used.
         */
        final List<PendingAnimationEvent> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe
        public void onPending(PendingAnimationEvent e) {
            events.add(e);
        }
    }
}
