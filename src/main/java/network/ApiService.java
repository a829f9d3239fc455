package network;

import java.util.Map;

import httpapi.GetRequest;
import httpapi.Header;
import httpapi.HeaderMap;
import httpapi.HeadRequest;
import httpapi.Streaming;
import httpapi.Url;

import okhttp3.e0_2;

import retrofit2.u;

import rx.Observable;
import rx.Single;

/**
 * Every call takes a full URL, so the base URL only supplies defaults. The header map is sent as
 * given.
 */
public interface ApiService {
    @GetRequest
    @Streaming
    Observable<u<e0_2>> downloadStreaming(@HeaderMap Map<String, String> map, @Url String str);

    @HeadRequest
    Single<u<Void>> fetchWithHeaders(@HeaderMap Map<String, String> map, @Url String str);

    @HeadRequest
    Single<u<Void>> headIfModified(@Header("If-Modified-Since") String str, @Url String str2);
}
