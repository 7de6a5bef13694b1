/*
 * Builds the Retrofit client lazily and rebuilds it whenever baseUrl changes, with the method lock
 * serialising both. Every request passes through an interceptor that swaps a user id placeholder
 * in its URL, reading userId per request.
 */
package flipboard.service;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.FlipboardApi;

/**
 * The one place that builds the API client.
 */
public final class ServiceManager {
    public static final ServiceManager companion = new ServiceManager();

    /** Address of the API server; the system property api.url sets it, else the local stand-in. */
    public volatile String baseUrl = System.getProperty("api.url", "http://127.0.0.1:8080/");

    /** Id of the signed-in user, set by whoever signs in; null when nobody is. */
    public volatile String userId;

    /**
     * The client and the URL it was built for; the two change only together, under the lock.
     */
    private FlipboardApi api;
    private String apiUrl;

    /** The client on the current base URL; the paths' {uid} segment becomes the user id, or 0. */
    public synchronized FlipboardApi getApi() {
        // Read once, so the check and the build use the same URL even if baseUrl changes
        // meanwhile.
        String url = baseUrl;
        if (api == null || !url.equals(apiUrl)) {
            OkHttpClient http = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String u = request.url().toString();
                        // Matched in percent-encoded form, as the placeholder appears in the URL
                        // string; with userId null, the URL gets 0.
                        if (u.contains("%7Buid%7D")) {
                            String id = userId == null ? "0" : userId;
                            request = request.newBuilder().url(u.replace("%7Buid%7D", id)).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(http)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(FlipboardApi.class);
            apiUrl = url;
        }
        return api;
    }
}
