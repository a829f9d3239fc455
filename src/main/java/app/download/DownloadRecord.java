package app.download;

import com.velridor.self.plugin.downloader.entity.DownloadStatus;

/**
 * One download as a row of the download table keeps it: where it is saved, its progress and its
 * download flag.
 */
public final class DownloadRecord {
    public String saveName;
    public String savePath;
    public DownloadStatus status;
    public int downloadFlag;
}
