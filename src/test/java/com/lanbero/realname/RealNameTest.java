/*
 * Tests the real-name-auth dialog from the host's side. Closing it answers 10017. A bad name or ID
 * shows a toast and keeps the dialog, and an under-age holder is refused. A valid submission
 * answers 0 with the logged-in user's extra, stores the real-name flag and birthday in sdk_info,
 * and closes the dialog.
 */
package com.lanbero.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanbero.gamesdk.SdkHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** real-name-auth: the dialog checks name, ID card and age, submits to the server and answers with the user. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own harness, which tearDown
     * stops.
     */
    SdkHarness h = SdkHarness.start();

    @After
    public void tearDown() {
        h.stop();
    }

    /**
     * The dialog is the one Robolectric saw shown last.
     */
    private Dialog open() {
        h.send("{\"action\":\"real-name-auth\",\"tag\":2,\"extra\":{}}");
        return ShadowDialog.getLatestDialog();
    }

    private void submit(Dialog dialog, String name, String id) {
        ((EditText) dialog.findViewById(R.id.inputName)).setText(name);
        ((EditText) dialog.findViewById(R.id.inputId)).setText(id);
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void dialogChecksNameIdAndAgeThenSubmits() {
        // A code book kept from an earlier test's server would not be known to this one.
        AppSDK.getInstance().getCodeConfig().CodeBook = null;
        h.send("{\"action\":\"game-init\",\"tag\":1,\"extra\":{\"env\":\"test\",\"gameId\":\"g1\",\"channel\":\"c1\"}}");
        h.await("game-init");
        h.send("{\"action\":\"user-visitorlogin\",\"tag\":2,\"extra\":{}}");
        // The user's extra is kept so the real-name reply can be compared with it.
        Action user = h.await("user-visitorlogin");

        open().findViewById(R.id.closeBtn).performClick();
        assertEquals(10017, h.await("real-name-auth").meta.errCode);

        Dialog dialog = open();
        submit(dialog, "", "110105199003071239");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Only the last digit differs from the valid ID used later, and this ID fails the check.
        submit(dialog, "张三", "110105199003071238");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("身份证号码无效"));
        // The test ID passes the check; its holder was born in 2010, under AddictionAge 18.
        submit(dialog, "张三", "111111201001011111");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("适龄"));
        // Even after pending work settles, the under-age case leaves the dialog open.
        h.settle();
        assertTrue(dialog.isShowing());

        submit(dialog, "张三", "110105199003071239");
        Action reply = h.await("real-name-auth");
        assertEquals(0, reply.meta.errCode);
        assertEquals(user.extra, reply.extra);
        CombSdkInfo info = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        assertTrue(info.isRealName());
        // The birthday stored is the eight digits after the first six of the ID.
        assertEquals("19900307", info.getBirthday());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doubleTapWithNoStoredUserKeepsTheDialog() {
        // No login is done here, so no user is stored. A down and up at 0 and 50 ms, then a second
        // down at 150 ms, make a double tap on the root view, and the dialog stays open.
        Dialog dialog = open();
        View root = dialog.findViewById(R.id.total);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(150, 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(dialog.isShowing());
    }
}
