package download;

import com.velridor.self.plugin.downloader.entity.DownloadStatus;

/** One task of the self-upgrade downloader: its id, url, file name, folder and status. */
public class DownloadTaskInfo {
    public int id;
    public String url;
    public String name;
    public String path;
    public DownloadStatus status;
}
