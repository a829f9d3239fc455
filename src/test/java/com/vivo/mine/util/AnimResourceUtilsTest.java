package com.vivo.mine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The child card's status frames, read from the status folder that the downloaded zip unpacks into. */
@RunWith(RobolectricTestRunner.class)
public class AnimResourceUtilsTest {
    @Test
    public void aStatusFolderWithNoFrameOfItsStatusIsUnpackedAgainFromItsZip() throws Exception {
        AnimResourceUtils utils = AnimResourceUtils.INSTANCE;
        File root = new File(utils.getZIP_SAVE_PATH()).getParentFile();
        File folder = new File(root, "Phone/Boy/3");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        new File(folder, "boy_5_(1).png").createNewFile();
        File zips = new File(utils.getZIP_SAVE_PATH());
        zips.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zips, "phone_4_2_boy_status_3.zip")))) {
            zip.putNextEntry(new ZipEntry("boy_3_(1).png"));
            zip.write(1);
            zip.closeEntry();
        }

        // No slot holds a frame: nothing to play yet, and the folder is unpacked again.
        assertEquals(0, utils.getSpecificResourcePaths(false, "m", 3).size());
        File frame = new File(folder, "boy_3_(1).png");
        for (int i = 0; i < 100 && !frame.exists(); i++) Thread.sleep(50);
        List<String> paths = utils.getSpecificResourcePaths(false, "m", 3);
        assertEquals(frame.getAbsolutePath(), paths.get(0));
    }
}
