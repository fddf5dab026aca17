package com.cylenex.pmusenegal.utils;

import android.content.Context;

import com.cylenex.pmusenegal.deps.DaggerDeps;
import com.cylenex.pmusenegal.deps.Deps;
import com.cylenex.pmusenegal.networking.NetworkModule;

import java.io.File;

/**
 * Builds the dependency graph for a class that is not an activity (the background service and
 * the receiver), the same way BaseApp does in onCreate.
 */
public class BaseAppSimple {
    private Deps deps;

    /**
     * Every construction builds a whole new graph. Its HTTP cache lives in the "responses" folder
     * of the app's cache directory.
     */
    public BaseAppSimple(Context context) {
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        deps = DaggerDeps.builder()
                .networkModule(new NetworkModule(httpCacheDirectory))
                .build();
    }

    public Deps getDeps() {
        return deps;
    }
}
