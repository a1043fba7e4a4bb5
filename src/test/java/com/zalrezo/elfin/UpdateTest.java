/*
 * Tests the app's update check against TestServer. Each test writes Update.json into the server's
 * data folder, starts a check from a SettingActivity built by Robolectric, then waits on the main
 * looper for the dialog, toast or view callback it expects. The tests cover the update dialog and
 * its download button, the newest-version toast for empty answers, the Volley and xUtils
 * presenters making the same view calls, a request that fails, and the download service writing
 * the apk and starting the installer.
 */
package com.zalrezo.elfin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalrezo.elfin.activity.SettingActivity;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.mvp.managers.UpdateVersionManager;
import com.zalrezo.elfin.mvp.presenters.UpdateVersionByVolleyPresenter;
import com.zalrezo.elfin.mvp.presenters.UpdateVersionPresenter;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;
import com.zalrezo.elfin.services.DownloadApkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * A one-element array that holds a newer version. The %s slot takes the download URL, and the
     * dialog message is expected to be UpdateContent.
     */
    private static final String NEWER = "[{\"Version\":\"2.0.0\",\"UpdateContent\":\"修复问题\",\"DownloadUrl\":\"%s\"}]";
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so api.server is set and the data
        // folder is empty before any app code runs.
        TestServer.start();
        settings = Robolectric.setupActivity(SettingActivity.class);
    }

    @Test
    public void newerVersionOpensDialogWhoseButtonDownloadsTheApk() throws Exception {
        // The download URL points back at this server, so the started service's extra can be
        // checked against the same url call.
        TestServer.put("Update.json", String.format(NEWER, TestServer.url("/elfin.apk")));
        UpdateVersionManager.builder().setDismissBack(null).updateVersion(false, settings);
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued on the main looper before the started service is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals(TestServer.url("/elfin.apk"), download.getStringExtra(DownloadApkService.EXTRA_URL));
    }

    @Test
    public void settingsShowsVersionAndAnEmptyOrNullAnswerToastsNewest() throws Exception {
        assertEquals("版本 1.0.0 (1307)", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
        // An empty body and the literal text null must both give the newest-version toast. The
        // toasts are reset each round, so the previous round's toast cannot end this round's wait.
        for (String answer : new String[]{"", "null"}) {
            TestServer.put("Update.json", answer);
            ShadowToast.reset();
            settings.findViewById(R.id.setting_update).performClick();
            TestServer.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void bothPresentersGiveTheViewTheSameCalls() throws Exception {
        // false drives UpdateVersionByVolleyPresenter and true drives UpdateVersionPresenter,
        // through check.
        for (boolean viaXUtils : new boolean[]{false, true}) {
            List<String> calls = new ArrayList<>();
            UpdateVersionView view = new UpdateVersionView() {
                public void onUpdateSuccessful(UpdateInfo info) {
                    // Records the version and whether the presenter passed the same activity on as
                    // the info's context, for example "successful 2.0.0 true".
                    calls.add("successful " + info.Version + " " + (info.mContext == settings));
                }

                public void onUpdateEmpty() {
                    calls.add("empty");
                }

                public void onUpdateFailure(String msg) {
                    calls.add("failure");
                }
            };
            // An empty download URL is enough here, because only the version and the context are
            // recorded.
            TestServer.put("Update.json", String.format(NEWER, ""));
            check(viaXUtils, view);
            // Waiting for each call before the next put keeps a new Update.json from replacing the
            // file before the earlier request has read it.
            TestServer.waitFor(() -> calls.size() == 1);
            TestServer.put("Update.json", "[]");
            check(viaXUtils, view);
            TestServer.waitFor(() -> calls.size() == 2);
            // A bare object instead of an array is expected to end in onUpdateFailure, while the
            // empty array above is expected to end in onUpdateEmpty.
            TestServer.put("Update.json", "{\"Version\":\"2.0.0\"}");
            check(viaXUtils, view);
            TestServer.waitFor(() -> calls.size() == 3);
            assertEquals(Arrays.asList("successful 2.0.0 true", "empty", "failure"), calls);
        }
        // A request that fails reaches onUpdateFailure.
        List<String> failures = new ArrayList<>();
        String server = System.getProperty("api.server");
        // Port 1 on the local host is expected to refuse the connection. The property is restored
        // as soon as updateVersion returns, so the presenter has to read the address during that
        // call.
        System.setProperty("api.server", "http://127.0.0.1:1");
        try {
            // This UpdateVersionManager, which only overrides onUpdateFailure, takes the place of
            // the view that check passes.
            new UpdateVersionByVolleyPresenter(settings, new UpdateVersionManager() {
                @Override
                public void onUpdateFailure(String msg) {
                    failures.add(msg);
                }
            }).updateVersion(false, settings);
        } finally {
            System.setProperty("api.server", server);
        }
        TestServer.waitFor(() -> failures.size() == 1);
    }

    @Test
    public void downloadApkServiceWritesTheFileAndOpensTheInstaller() throws Exception {
        // Any short byte array works here, because the file is compared with it byte for byte.
        byte[] apk = {'P', 'K', 3, 4, 1, 2};
        TestServer.put("elfin.apk", apk);
        Intent intent = new Intent(settings, DownloadApkService.class).putExtra(DownloadApkService.EXTRA_URL, TestServer.url("/elfin.apk"));
        // startCommand(0, 1) delivers the intent to onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadApkService.class, intent).create().startCommand(0, 1);
        File file = new File(settings.getExternalFilesDir(null), "elfin.apk");
        // Waiting until the full length is there keeps the test from reading a file that is only
        // partly written.
        TestServer.waitFor(() -> file.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        TestServer.waitFor(() -> shadowOf(settings.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("elfin.apk"));
    }

    /**
     * Builds a new presenter for every request. Both kinds are given the same activity and view,
     * so the only difference between them is how the request is sent.
     */
    private void check(boolean viaXUtils, UpdateVersionView view) {
        if (viaXUtils) {
            new UpdateVersionPresenter(settings, view).updateVersion(false, settings);
        } else {
            new UpdateVersionByVolleyPresenter(settings, view).updateVersion(false, settings);
        }
    }
}
