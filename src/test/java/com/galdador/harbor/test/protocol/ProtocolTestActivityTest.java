/*
 * Drives the protocol test screen through its list. Each tapped row sends one request to the test
 * server, and the test reads the toast that row shows. The user is seeded with a balance and an
 * unread count before sign-in, so the balance and unread rows have known values to report. The
 * code row runs before the login row, whose code is then placed in the outbox.
 */
package com.galdador.harbor.test.protocol;

import android.content.Intent;
import android.widget.ListView;

import com.galdador.harbor.HarborTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The protocol test screen, opened by its name: its rows run their jobs against the stand-in
 * server and show the results.
 */
public class ProtocolTestActivityTest extends HarborTest {

    /**
     * Finds the row whose adapter item equals the label and clicks it with a freshly built row
     * view, using the index for both position and id. An unknown label fails the test instead of
     * passing silently.
     */
    private static void tap(ListView rows, String label) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (label.equals(rows.getAdapter().getItem(i))) {
                // The toast is cleared first, so each later wait for a non-null toast is met only
                // by this row's answer and not by the previous row's.
                ShadowToast.reset();
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void rowsRunTheirJobsAndShowTheResults() throws Exception {
        server.addUser("u13800000001", "13800000001", "测").put("balance", "2600").put("unread", 3);
        signIn("u13800000001");
        ProtocolTestActivity screen = open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.galdador.harbor.test.protocol.ProtocolTestActivity"));
        // The screen's content view is the list itself, so it is the first child of the content
        // frame.
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);

        tap(list, "游艇推荐");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("pic_url: " + server.getBaseUrl() + "pic/ship-ocean-star"));

        tap(list, "获取验证码");
        waitUntil(() -> server.getSms("13800000002") != null && ShadowToast.getTextOfLatestToast() != null);
        // The login row sends a fixed phone and code: the outbox holds that code.
        server.putSms("13800000001", "196134");
        tap(list, "手机登陆");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("UID = u13800000001", ShadowToast.getTextOfLatestToast());

        tap(list, "余额");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("accountBalance='2600'"));

        tap(list, "未读消息数量");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unreadMessageCount='3'"));
    }
}
