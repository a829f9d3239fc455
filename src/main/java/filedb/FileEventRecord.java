package filedb;

import app.common.CommonParamsUtils;

import com.vivo.vcodeimpl.db.interf.DbEntity;

import java.util.Map;

/**
 * 文件事件的数据库记录: a file event waiting for upload: the saved file's name, its uploaded uri
 * once it has one, the retries so far and the event's params.
 */
public class FileEventRecord extends DbEntity {
    public String fileName;
    public String uri;
    public int retryCount;
    public Map<String, String> params;

    public FileEventRecord() {
        this.rid = CommonParamsUtils.generateUuid();
    }

    public FileEventRecord(String rid) {
        this.rid = rid;
    }

    @Override
    public String getType() {
        return "file";
    }

    public String getFileId() {
        return fileName;
    }

    public String getUrl() {
        return uri;
    }

    public int getRetry() {
        return retryCount;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setFileId(String fileId) {
        this.fileName = fileId;
    }

    public void setUrl(String url) {
        this.uri = url;
    }

    public void setRetry(int retry) {
        this.retryCount = retry;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
