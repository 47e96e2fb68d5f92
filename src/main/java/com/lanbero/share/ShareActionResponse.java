/*
 * Hands text or a screenshot to the system share chooser for the game and answers the request when
 * the chooser returns. A "user-share-by-view" request is kept in shareDlgAction. With an image
 * path, the image is moved into the cache and sent as a stream; otherwise a message is built from
 * the share config's entries. onActivityResult then answers the stored request and deletes the
 * moved image, while "native-game-init" starts the share config's data fetch. Only the latest
 * request is kept, so a second share started before the chooser returns replaces the one that gets
 * answered.
 */
package com.lanbero.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareActionResponse extends ActionResponse implements ActivityCallback {

    private Action currentAction = null;
    /**
     * Request served by the open chooser; it must be set before onActivityResult or the image
     * path's error reply read it.
     */
    private Action shareDlgAction = null;
    private String currentActionString = null;
    private String shareTypeNameEn = null;
    private String newPath;
    private File newFile;

    public ShareActionResponse() throws SingletonException {
        super();
    }

    /**
     * Any exception from the base singleton lookup becomes null instead of propagating.
     */
    public static ShareActionResponse getInstance() {
        try {
            return getInstance(ShareActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an index from 0 to ceil-1 for a positive ceil, because Math.random() is below 1;
     * with ceil 3, a draw of 0.99 gives 2.97, which truncates to 2.
     */
    private int getRandom(int ceil) {

        return (int) (Math.random() * ceil);
    }

    private void requestShareData(Action action) {

        AppSDK.getInstance().getShareConfig().requestShareData(null);

    }

    /**
     * Builds the sdk_c_share event: a null sharePos is sent as an empty string, and share_callback
     * is left out when the callback text is null or empty.
     */
    private void sendShareEvent(String state, String sharePos, String shareType, String shareCallback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("share_state", state);
        params.put("share_pos", sharePos == null ? "" : sharePos);
        params.put("share_type", shareType);
        if (!TextUtils.isEmpty(shareCallback))
            params.put("share_callback", shareCallback);

        HTLogUtils.htLogEvent("sdk_c_share", params, null);

    }


    /**
     * The screenshot is moved into the cache directory under a timestamped name. onActivityResult
     * deletes it through newFile, so newFile must point at the moved file. A screenshot on another
     * storage volume cannot be renamed there, so it is copied and the original deleted; one that
     * cannot be moved at all gets error 100 and nothing is shared.
     */
    private void shareImageToSystem(String fileName) {
        Activity context = AppSDK.getInstance().actContext;
        File file = new File(fileName);
        //将图片移到缓存目录并以时间戳重命名
        newFile = new File(context.getCacheDir(), "screenshot" + System.currentTimeMillis() + ".png");
        // renameTo reports failure by returning false rather than throwing, and that sends the
        // code into the byte copy below.
        if (!file.renameTo(newFile)) {
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(newFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removes the partial copy so no half-written file stays in the cache; the
                // original screenshot is kept.
                newFile.delete();
                replyActionError(shareDlgAction.action, shareDlgAction.getTag(), 100, "share image not moved");
                return;
            }
            file.delete();
        }

        //发送截取的图片
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // getUriForFile throws when no provider with this authority covers the cache directory, so
        // the authority must match the app's declared provider.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,context.getPackageName() + ".fileProvider",newFile));
        // onActivityResult matches request code 0x2702 to know it must answer shareDlgAction.
        context.startActivityForResult(Intent.createChooser(intent, "Share:"),0x2702);
    }

    private void shareToSystem(String shareMsg) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        AppSDK.getInstance().actContext.startActivityForResult(Intent.createChooser(intent, "Share:"), 0x2702);
    }

    /**
     * 收到Action
     */
    @Override
    public void onAction(Action action) {

        switch (action.action) {
            case "user-share-by-view":
                this.shareDlgAction = action;
                shareTypeNameEn = SafeMap.transformTo(action.extra, "shareTypeNameEn", null);
                String imagePath = SafeMap.transformTo(action.extra, "imagePath", "");
                String shareTitle = SafeMap.transformTo(action.extra, "shareTitle", "");
                // The image branch ignores the title and share config and sends no sdk_c_share
                // event.
                if (!TextUtils.isEmpty(imagePath)) {//含图片
                    shareImageToSystem(imagePath);
                } else {
                    ArrayList<Map<String, Object>> shareInfo = AppSDK.getInstance().getShareConfig().getShareInfo(shareTypeNameEn);
                    Map<String, Object> shareInfoByShareType = null;
                    if (shareInfo != null && shareInfo.size() > 0) {
                        shareInfoByShareType = shareInfo.get(getRandom(shareInfo.size()));

                        // A title from the caller wins; only an empty one is filled from the
                        // chosen entry.
                        if (TextUtils.isEmpty(shareTitle)) {
                            shareTitle = shareInfoByShareType == null ? "" : SafeMap.transformTo(shareInfoByShareType, "shareTitle", "");
                        }
                        // A title without "http" is taken to lack a link, so the entry's
                        // shareLinkUrl is appended after a space; "Play now" with link L becomes
                        // "Play now L".
                        if (!shareTitle.contains("http")) {
                            shareTitle += " " + (shareInfoByShareType == null ? "" : SafeMap.transformTo(shareInfoByShareType, "shareLinkUrl", ""));
                        }
                    }
                    // The title can only be empty here when the caller gave none and the config
                    // had no entries for this type, so the caller gets error 100 and a fail event.
                    if (TextUtils.isEmpty(shareTitle)) {
                        replyActionError(action.action, action.getTag(), 100, "no share message");
                        sendShareEvent("fail", null, shareTypeNameEn, "no share message");
                        return;
                    }
                    shareToSystem(shareTitle);
                    // The success event is sent as soon as the chooser starts, before the user
                    // picks a target or cancels.
                    sendShareEvent("success", null, shareTypeNameEn, "");

                }
                break;
        }
    }

    /**
     * 收到原生的Action
     */
    @Override
    public void onNativeAction(Action action) {
        switch (action.action) {
            case "native-game-init":
                requestShareData(action);
                break;
        }
    }

    @Override
    public void registerAction() {
        ShareActionResponse mInstance = ShareActionResponse.getInstance();
        ActionCenter.getInstance().addAction("user-share-by-view", mInstance);
        ActionCenter.getInstance().addAction("native-game-init", mInstance);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither resultCode nor data is consulted: the stored request gets an empty success map
        // whenever the chooser returns.
        if(requestCode == 0x2702){
            try{
                Map<String, Object> json = new HashMap<>();
                replyActionSuccess(shareDlgAction.action, shareDlgAction.getTag(), json);
                //删除分享用的临时图片文件
                if (newFile != null && newFile.exists()) {
                    newFile.delete();
                }
            }catch (Exception e){

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }
}
