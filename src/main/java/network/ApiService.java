/*
 * Retrofit endpoints that take a full or relative URL on each call. There is a streamed GET that
 * returns an RxJava Observable, a HEAD with any headers and a HEAD that sends If-Modified-Since;
 * both HEAD calls return a Single with no body.
 */
package network;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Single;

public interface ApiService {
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadStreaming(@HeaderMap Map<String, String> map, @Url String str);

    @HEAD
    Single<Response<Void>> fetchWithHeaders(@HeaderMap Map<String, String> map, @Url String str);

    @HEAD
    Single<Response<Void>> headIfModified(@Header("If-Modified-Since") String str, @Url String str2);
}
