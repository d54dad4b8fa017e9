/*
 * Runs two network jobs through the application's JobManager and collects what they post on the
 * default EventBus. The runs cover the signed-in user's profile, a guest's empty result, and an
 * avatar upload whose stored object is then fetched back through its URL. Each run registers the
 * one shared subscriber and waits until the job's result lands in it. It unregisters the
 * subscriber in a finally block, so a failed wait never leaves it on the bus.
 */
package com.galdador.harbor.job;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.job.network.UploadAvatarJob;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NetworkJobTest extends HarborTest {

    /**
     * EventBus picks the onEvent overload by the posted result's type. The results arrive from the
     * job's background thread, and AtomicReference makes them visible to the test thread that
     * polls them.
     */
    public static class Results {
        final AtomicReference<GetPersonalInfoJob.PersonalInfoResult> info = new AtomicReference<>();
        final AtomicReference<UploadAvatarJob.UploadAvatarResult> avatar = new AtomicReference<>();

        public void onEvent(GetPersonalInfoJob.PersonalInfoResult result) {
            info.set(result);
        }

        public void onEvent(UploadAvatarJob.UploadAvatarResult result) {
            avatar.set(result);
        }
    }

    private final Results results = new Results();

    /**
     * Clears the last profile first, so a result left over from an earlier call cannot end the
     * wait; each call queues a new job.
     */
    private GetPersonalInfoJob.PersonalInfoResult fetchProfile() {
        results.info.set(null);
        EventBus.getDefault().register(results);
        try {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(GetPersonalInfoJob.instance());
            waitUntil(() -> results.info.get() != null);
            return results.info.get();
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void profileOfTheSignedInUserReachesTheBus() {
        server.addUser("u-100", "13800000100", "海风");
        signIn("u-100");

        GetPersonalInfoJob.PersonalInfoResult result = fetchProfile();

        assertTrue(result.isSuccess());
        assertEquals(200, result.getCode());
        // The result's getters carry shifted names: d1 is the phone, d2 the nickname.
        assertEquals("13800000100", result.getNickName());
        assertEquals("海风", result.getAvatarUrl());
    }

    @Test
    public void guestGetsNoProfile() {
        GetPersonalInfoJob.PersonalInfoResult result = fetchProfile();

        assertTrue(result.isSuccess());
        // Without signIn the job still succeeds, but it carries an empty result.
        assertTrue(result.isEmptyResult());
    }

    @Test
    public void uploadedAvatarIsStoredServedAndNamedInTheProfile() throws Exception {
        server.addUser("u-200", "13800000200", "帆影");
        signIn("u-200");
        // A 64 by 64 blue PNG written into the cache directory is the picture handed to the upload
        // job.
        File picture = new File(GlobalApplication.getInstance().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        EventBus.getDefault().register(results);
        try {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(UploadAvatarJob.instance(picture.getPath()));
            waitUntil(() -> results.avatar.get() != null);
        } finally {
            EventBus.getDefault().unregister(results);
        }
        assertTrue(results.avatar.get().isSuccess());
        assertEquals(200, results.avatar.get().getCode());

        // After the upload, the profile's getOccupation returns the avatar URL under the server's
        // bucket path.
        String avatarUrl = fetchProfile().getOccupation();
        assertTrue(avatarUrl, avatarUrl.startsWith(server.getBaseUrl() + "oss/example-bucket/"));
        // The key is whatever follows the last slash, so a URL ending in
        // /oss/example-bucket/abc.png gives abc.png, and the server is asked for the bytes stored
        // under that key.
        String key = avatarUrl.substring(avatarUrl.lastIndexOf('/') + 1);
        byte[] stored = server.getObject(key);
        assertNotNull(stored);
        // The bytes served at the URL must equal the stored object exactly; InputStream.transferTo
        // needs Java 9 or later.
        try (InputStream in = new URL(avatarUrl).openStream()) {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            in.transferTo(served);
            assertArrayEquals(stored, served.toByteArray());
        }
    }
}
