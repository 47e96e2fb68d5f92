/*
 * Hooks a module implements to receive the host Activity's create, resume, pause, destroy,
 * activity-result, permission-result and key-down events; resume and pause also pass the Activity
 * itself.
 */
package com.lanbero.gamesdk.common.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity lifecycle events that AppSDK forwards to the modules implementing this.
 */
public interface ActivityCallback {

    void onCreate(Bundle bundle);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
