package com.lanbero.google;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanbero.gamesdk.common.action.Action;

/**
 * Replies to the review action once the review flow completes, whether it succeeded or failed.
 */
public class ReviewCompleteListener implements OnCompleteListener<Void> {
    public final GoogleActionResponse response;
    public final Action action;

    public ReviewCompleteListener(GoogleActionResponse response, Action action) {
        this.response = response;
        this.action = action;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        response.replyAction(action);
        // The flow has finished. The API does not indicate whether the user
        // reviewed or not, or even whether the review dialog was shown. Thus, no
        // matter the result, we continue our app flow.
    }
}
