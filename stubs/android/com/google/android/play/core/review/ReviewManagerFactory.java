package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play In-App Review's ReviewManagerFactory. There is no Play Store to show the review
 * card, so a requested flow is granted and a launched one completes at once, as the library's does
 * when the card is not shown; each launch is counted in launched.
 */
public class ReviewManagerFactory {
    public static int launched = 0;

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo(), null);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launched++;
                Log.d("ReviewManager", "review flow launched on " + activity);
                return new Task<>(null, null);
            }
        };
    }
}
