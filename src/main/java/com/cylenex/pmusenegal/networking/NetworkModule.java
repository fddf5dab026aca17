package com.cylenex.pmusenegal.networking;

import com.cylenex.pmusenegal.BuildConfig;

import java.io.File;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the HTTP stack of the graph: OkHttp with a cache in the given folder, Retrofit with the
 * scalars converter before Gson (two endpoints answer a bare string) and the RxJava adapter.
 * When the system property pmusenegal.api is set (http://127.0.0.1:PORT/), the requests meant for
 * the backend's host go to that address instead.
 */
public class NetworkModule {
    private final File cacheFile;

    public NetworkModule(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    public Retrofit provideCall() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .cache(new Cache(cacheFile, 10 * 1024 * 1024));
        String api = System.getProperty("pmusenegal.api");
        if (api != null) {
            // A malformed pmusenegal.api value makes HttpUrl.get throw here, while the Retrofit
            // instance is being built.
            HttpUrl target = HttpUrl.get(api);
            // Only requests whose host equals the host of NetworkService.ressource are sent
            // elsewhere; all other hosts go out untouched.
            String backendHost = HttpUrl.get(NetworkService.ressource).host();
            client.addInterceptor(chain -> {
                Request request = chain.request();
                if (request.url().host().equals(backendHost)) {
                    // Path and query are kept. Only scheme, host and port are replaced.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.BASEURL)
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public NetworkService providesNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }

    public Service providesService(NetworkService networkService) {
        return new Service(networkService);
    }
}
