/*
 * Activity base class whose onCreate builds the dependency graph around a "responses" folder under
 * the app cache directory and exposes that graph through getDeps.
 */
package com.cylenex.pmusenegal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylenex.pmusenegal.deps.DaggerDeps;
import com.cylenex.pmusenegal.deps.Deps;
import com.cylenex.pmusenegal.networking.NetworkModule;

import java.io.File;

public class BaseApp extends AppCompatActivity {
    Deps deps;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File httpCacheDirectory = new File(getCacheDir(), "responses");
        deps = DaggerDeps.builder()
                .networkModule(new NetworkModule(httpCacheDirectory))
                .build();
    }

    /**
     * Returns null if called before onCreate, the only place deps is assigned.
     */
    public Deps getDeps(){
        return deps;
    }
}
