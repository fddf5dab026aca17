// Stand-in for android-pdf-viewer's PDFView (its PDF renderer is native and can't run here).
// fromAsset / fromStream name the document, load() reads it off the main thread and keeps its page
// count (the "/Type /Page" objects); no page is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {

        private final String assetName;
        private final InputStream stream;

        private Configurator(String assetName, InputStream stream) {
            this.assetName = assetName;
            this.stream = stream;
        }

        /**
         * Unlike the library, this stub has no error callback: a failed read is only logged, and
         * the page count stays at its previous value.
         */
        public void load() {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = assetName != null ? getContext().getAssets().open(assetName) : stream) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        final byte[] bytes = out.toByteArray();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The page count is taken by counting "/Type /Page" markers in the
                                // raw bytes and is stored on the main thread. It stays 0 until the
                                // main looper runs the posted task. The library opens the document
                                // with its native Pdfium renderer instead.
                                Matcher pages = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                                pageCount = 0;
                                while (pages.find()) {
                                    pageCount++;
                                }
                            }
                        });
                    } catch (IOException e) {
                        Log.e("PDFView", "load error", e);
                    }
                }
            }).start();
        }
    }
}
