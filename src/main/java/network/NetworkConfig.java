/*
 * Holds the base URL and builds one shared Retrofit instance lazily. RetrofitHolder's static
 * initializer runs on its first access, so baseUrl must be set before then. A null URL, or one not
 * ending in a slash, throws during class initialization. Java reports this as
 * ExceptionInInitializerError, and the holder stays unusable for the rest of the process.
 */
package network;

import com.google.gson.h;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import gsonconverter.GsonConverterFactory;
import httputil.TimeUtils;
import okhttp3.v;
import retrofit2.l_2;
import retrofit2.r_2;
import rxadapter.CallAdapterFactory;

public final class NetworkConfig {
    public static String baseUrl;

    public static final class RetrofitHolder {
        public static final retrofit2.v retrofit;

        // Builds the HTTP client with 30 second timeouts and the Retrofit instance on top of it.
        static {
            v baseClient = new v();
            v.b_2 clientBuilder = new v.b_2(baseClient);
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.x = TimeUtils.checkDuration(30L, unit);
            clientBuilder.y = TimeUtils.checkDuration(30L, unit);
            clientBuilder.w = TimeUtils.checkDuration(30L, unit);
            r_2 platform = r_2.c;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            String url = NetworkConfig.baseUrl;
            Objects.requireNonNull(url, "baseUrl == null");
            okhttp3.r_2.a_2 urlBuilder = new okhttp3.r_2.a_2();
            urlBuilder.b(null, url);
            okhttp3.r_2 httpUrl = urlBuilder.a();
            List<String> pathSegments = httpUrl.f;
            // A URL whose path ends in "/api/" has an empty last segment and passes; one ending in
            // "/api" has "api" as its last segment and is rejected.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            // Added to a list on the client builder before the final client is built from that
            // builder, so the built client carries it.
            ResponseInterceptor responseInterceptor = new ResponseInterceptor();
            clientBuilder.f.add(responseInterceptor);
            v client = new v(clientBuilder);
            h gson = new h();
            converterFactories.add(new GsonConverterFactory(gson));
            callAdapterFactories.add(new CallAdapterFactory());
            Executor executor = platform.a();
            // The CallAdapterFactory comes before the platform defaults, so Retrofit asks it
            // first.
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            retrofit2.h defaultAdapterFactory = new retrofit2.h(executor);
            int platformFlag = platform.a ? 1 : 0;
            adapterFactories.addAll(platformFlag != 0
                    ? Arrays.asList(new retrofit2.c.a_2[]{retrofit2.e.a, defaultAdapterFactory})
                    : Collections.singletonList(defaultAdapterFactory));
            // The capacity is the Gson converter count, plus the converter added first, plus the
            // optional one added last.
            ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + platformFlag);
            allConverterFactories.add(new retrofit2.a_2());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platformFlag != 0 ? Collections.singletonList(l_2.a) : Collections.emptyList());
            retrofit = new retrofit2.v(client, httpUrl, Collections.unmodifiableList(allConverterFactories),
                    Collections.unmodifiableList(adapterFactories));
        }
    }
}
