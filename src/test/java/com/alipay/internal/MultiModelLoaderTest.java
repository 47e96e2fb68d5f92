/*
 * Checks under Robolectric that MultiModelLoader, given a Uri loader and an asset loader, handles
 * an android_asset URI and delivers its bytes through a combined fetcher. The callback stores
 * either the stream or the exception, and the fetcher is cleaned up once the bytes are read.
 */
package com.alipay.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MultiModelLoaderTest {

    /** The Uri loader's fetcher finds no such file, so the asset loader's fetcher serves the bytes. */
    @Test
    public void loadsAssetThroughNextFetcherAfterFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A pool of size one holding one empty list, from which the loader takes the list that
        // collects fetch failures.
        Pools.SimplePool<List<Throwable>> pool = new Pools.SimplePool<>(1);
        pool.release(new ArrayList<>());
        MultiModelLoader<Uri, InputStream> loader = new MultiModelLoader<>(Arrays.asList(
                new UriModelLoader.UriLoaderFactory(context).build(new LoaderRegistry()),
                new AssetUriLoader.AssetStreamFactory(context.getAssets()).build(new LoaderRegistry())), pool);
        Uri uri = Uri.parse("file:///android_asset/hello.txt");
        assertTrue(loader.handles(uri));

        ModelDataLoader.LoadData<InputStream> load = loader.buildLoadData(uri, 100, 100, new Options());
        AtomicReference<Object> result = new AtomicReference<>();
        load.fetcher.load(Priority.NORMAL, new Fetcher.Callback<InputStream>() {
            @Override
            public void onReady(InputStream data) {
                result.set(data);
            }

            @Override
            public void onFailed(Exception e) {
                result.set(e);
            }
        });
        // The callback must have run by now; if onFailed stored an exception instead of a stream,
        // this cast throws and fails the test.
        byte[] bytes = ((InputStream) result.get()).readAllBytes();
        load.fetcher.cleanup();
        assertEquals("hello asset", new String(bytes, StandardCharsets.UTF_8));
    }
}
