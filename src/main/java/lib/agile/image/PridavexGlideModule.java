/*
 * Configures Glide for the app in three steps: it turns off manifest module discovery, removes
 * every ExifInterfaceImageHeaderParser from the registry's header parser list on API 28 and later,
 * and replaces the loader that turns a GlideUrl into an InputStream with one backed by an OkHttp
 * client.
 */
package lib.agile.image;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.module.AppGlideModule;

import app.ui2.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PridavexGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to scan the manifest for further modules.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide builder, @NonNull Registry registry) {
        super.registerComponents(context, builder, registry);
        try {
            // Drop the ExifInterface header parser on API 28 and above
            if (Build.VERSION.SDK_INT >= 28) {
                List<ImageHeaderParser> parsers = builder.getRegistry().getImageHeaderParsers();
                // Matches are gathered first and removed after the loop, because removing from the
                // list while a for-each walks it would throw ConcurrentModificationException.
                List<ImageHeaderParser> needRemoves = new ArrayList<>();
                if (parsers.size() > 0) {
                    for (ImageHeaderParser parser : parsers) {
                        if (parser instanceof ExifInterfaceImageHeaderParser) {
                            needRemoves.add(parser);
                        }
                    }
                }
                if (needRemoves.size() > 0) {
                    parsers.removeAll(needRemoves);
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or removal is logged and swallowed, so the OkHttp
            // loader below is still registered.
            LogUtils.logException(e);
        }
        // Load GlideUrl models through OkHttp with long timeouts
        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
        builder2.connectTimeout(30, TimeUnit.SECONDS);
        builder2.readTimeout(30, TimeUnit.SECONDS);
        builder2.writeTimeout(30, TimeUnit.SECONDS);
        builder2.retryOnConnectionFailure(true);
        // replace drops the loaders already registered for GlideUrl to InputStream and installs
        // this factory, so GlideUrl requests use the 30-second timeouts and connection retry set
        // above.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder2.build()));
    }
}
