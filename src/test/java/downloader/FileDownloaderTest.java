/*
 * Robolectric test of FileDownloader against a JDK HttpServer on the loopback address, which
 * serves a fixed 20000-byte body at one path. One download must end COMPLETED with the right total
 * size and file bytes, and a later lookup of its status by URL must agree. A second URL with no
 * matching context must end FAILED, both in its event and in the later lookup.
 */
package downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The animation resources' download: the file is written and its status told by URL. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private HttpServer server;
    private final byte[] zip = new byte[20000];

    @Before
    public void serve() throws Exception {
        // Byte i holds i modulo 256, so any shifted, truncated or padded copy fails the byte
        // comparison below.
        for (int i = 0; i < zip.length; i++) {
            zip[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res/phone_boy_3.zip", ex -> {
            // The declared length, 20000, is the total size the test expects to be reported.
            ex.sendResponseHeaders(200, zip.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(zip);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsAndReportsCompletionThenFailureForAMissingFile() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/";
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "anim");
        FileDownloader downloader = FileDownloader.getInstance(RuntimeEnvironment.getApplication());

        DownloadTaskInfo done = downloader.serviceDownload(base + "phone_boy_3.zip", "phone_boy_3.zip", dir.getPath()).blockingFirst();
        assertEquals(DownloadTaskInfo.COMPLETED, done.getEventCode());
        assertEquals(zip.length, done.getDownloadStatus().getTotalSize());
        assertArrayEquals(zip, Files.readAllBytes(new File(dir, "phone_boy_3.zip").toPath()));
        assertEquals(DownloadTaskInfo.COMPLETED, downloader.receiveDownloadStatus(base + "phone_boy_3.zip").blockingFirst().getEventCode());

        // No context covers /res/none.zip, so the JDK server answers 404.
        DownloadTaskInfo missing = downloader.serviceDownload(base + "none.zip", "none.zip", dir.getPath()).blockingFirst();
        assertEquals(DownloadTaskInfo.FAILED, missing.getEventCode());
        assertEquals(DownloadTaskInfo.FAILED, downloader.receiveDownloadStatus(base + "none.zip").blockingFirst().getEventCode());
    }
}
