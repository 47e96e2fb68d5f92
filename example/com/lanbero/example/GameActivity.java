package com.lanbero.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.selbeza.femsj.asia.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's part: the activity LaunchActivity opens (SDKConfig.activityClass). It starts the
 * SDK, forwards its lifecycle, and prints every message the SDK sends back, one per line.
 */
public class GameActivity extends Activity {
    /** Every reply the SDK has sent to the game, in order. */
    public static final List<Action> replies = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        // A tap on a local notification opens this activity with pushType and templateId.
        AppSDK.getInstance().LAUNCH_CLASS = GameActivity.class;
        AppSDK.SMALL_ICON = R.drawable.notification_icon;
        AppSDK.ICON = R.mipmap.ic_launcher;
        AppSDK.isPushLaunch(getIntent());
        AppSDK.getInstance().startSDK(this, action -> {
            replies.add(action);
            System.out.println(AppSDK.getInstance().actionToMessage(action));
        });
        AppSDK.getInstance().onCreate(savedInstanceState);
        // As a game does before game-init: AppsFlyer with the game's dev key.
        AppSDK.getInstance().initAppsFlyer(getApplication(), "example-af-dev-key", null);
        // The launch picture covers the game until game-init.
        AppSDK.getInstance().addViewBeforeShow(this, root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppSDK.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return AppSDK.getInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
