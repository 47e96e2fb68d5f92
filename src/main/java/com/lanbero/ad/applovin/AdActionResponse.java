/*
 * Routes ad-related actions from the game's action center to the static AppLovinBridge.
 * registerAction subscribes one shared instance under five action names. onNativeAction starts the
 * ad SDK on the game-init action, and onAction maps the show and preload names to bridge calls.
 * Action names not listed in either switch are ignored.
 */
package com.lanbero.ad.applovin;

import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;

/**
 * 接受广告相关的action
 */
public class AdActionResponse extends ActionResponse {
    public static final String TAG = "AdActionResponse";

    public AdActionResponse() throws ActionResponse.SingletonException {
    }

    /**
     * Returns the shared instance from the base class registry; any exception there yields null,
     * so callers such as registerAction may receive null.
     */
    public static AdActionResponse getInstance() {
        try {
            return ActionResponse.getInstance(AdActionResponse.class);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void onNativeAction(Action action) {
        switch (action.action) {
            case "native-game-init":
                AppLovinBridge.initSdk();
                break;
        }
    }

    @Override
    public void onAction(Action action) {
        if (action != null) {
            switch (action.action) {
                case "show_ad":
                    AppLovinBridge.showRewardVideo(action);
                    break;

                case "preload_ad":
                    AppLovinBridge.preloadAd(action);
                    break;

                    // 展示TopOn广告
                case "show_topon_reward_video_ad":
                    // Goes straight to the cache, skipping the empty-id and reward_video type
                    // checks that the show_ad path applies.
                    AppLovinBridge.showCachedAd(action);
                    break;


                    // 预加载TopOn广告
                case "preload_topon_reward_video_ad":
                    // Loads without the type check that preload_ad applies; an existing cached
                    // unit for the placement is reused.
                    AppLovinBridge.loadAd(action);
                    break;

            }
        }
    }

    @Override
    public void registerAction() {
        // The same singleton is registered for every name, so it receives both native and regular
        // actions.
        AdActionResponse response = AdActionResponse.getInstance();

        ActionCenter.getInstance().addAction("show_ad", response);
        ActionCenter.getInstance().addAction("preload_ad", response);
        ActionCenter.getInstance().addAction("preload_ad", response);
        ActionCenter.getInstance().addAction("show_topon_reward_video_ad", response);
        ActionCenter.getInstance().addAction("preload_topon_reward_video_ad", response);
        ActionCenter.getInstance().addAction("native-game-init", response);
    }
}
