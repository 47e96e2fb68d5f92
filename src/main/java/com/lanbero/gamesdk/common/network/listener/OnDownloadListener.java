/*
 * Callbacks for one file download; every method receives the target file, and onProgress also an
 * int progress value.
 */
package com.lanbero.gamesdk.common.network.listener;

import java.io.File;

/**
 * 下载回调，在主线程回调；出错时 onError 之后也会走 onEnd
 */
public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
