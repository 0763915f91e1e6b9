package zennotec.oicereco.rderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import zennotec.oicereco.rderapp.otheracts.CompleteActivity;
import zennotec.oicereco.rderapp.otheracts.ManyActivity;
import zennotec.oicereco.rderapp.otheracts.TaskActivity;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.PackageInstallReceiver;

public class TaskTest extends AppTest {

    private AppPrefs prefs;

    @Before
    public void signIn() throws Exception {
        prefs = signedIn("Eve");
        mode(true, false, false, false);
    }

    private static void mode(boolean canStart, boolean video, boolean install, boolean click) {
        TaskActivity.canStart = canStart;
        TaskActivity.isVideoTask = video;
        TaskActivity.isInstallTask = install;
        TaskActivity.isClickTask = click;
    }

    private String limits() throws Exception {
        return server.handle("limit_task", form("user_id", prefs.getUserId()));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tasksShowLimitsAndPlayShowsInterstitialThenOpensNextTask() {
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        flush();
        TaskActivity tasks = controller.get();
        assertEquals("5", text(tasks, R.id.txt_display));
        assertEquals("3", text(tasks, R.id.txt_touch));
        assertEquals("2", text(tasks, R.id.txt_ins));
        assertEquals("0", text(tasks, R.id.txt_view));
        assertEquals("3", prefs.getVideoSec());
        assertEquals("2", prefs.getClickSec());

        tasks.findViewById(R.id.btn_play).performClick();
        assertNull(shadowOf(tasks).getNextStartedActivity());
        controller.pause().resume();
        flush();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TaskActivity.isVideoTask);
        assertFalse(TaskActivity.canStart);
    }

    /** Plays with the cached counts and no interstitial; returns the screen that opens. */
    private Intent play(String successes, String limits) {
        String[] s = successes.split(" "), l = limits.split(" ");
        prefs.setSuccessVideo(s[0]);
        prefs.setSuccessClick(s[1]);
        prefs.setSuccessIns(s[2]);
        prefs.setVideoLimit(l[0]);
        prefs.setClickLimit(l[1]);
        prefs.setInsLimit(l[2]);
        prefs.setInterAdsCode("");
        mode(false, false, false, false);
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        tasks.findViewById(R.id.btn_play).performClick();
        return shadowOf(tasks).getNextStartedActivity();
    }

    @Test
    public void checkTaskProgressPicksNextScreenInOrder() {
        assertEquals(ManyActivity.class.getName(), play("1 1 1", "1 1 1").getComponent().getClassName());
        assertEquals("Task is Completed...", ShadowToast.getTextOfLatestToast());
        play("2 0 0", "5 3 2");
        assertTrue(TaskActivity.isClickTask && TaskActivity.canStart);
        play("3 0 0", "5 3 2");
        assertTrue(TaskActivity.isInstallTask && !TaskActivity.isClickTask);
        play("1 0 0", "5 3 2");
        assertTrue(TaskActivity.isVideoTask && !TaskActivity.canStart);
        play("5 1 0", "5 3 2");
        assertTrue(TaskActivity.isClickTask && !TaskActivity.isVideoTask);
        play("5 3 0", "5 3 2");
        assertTrue(TaskActivity.isInstallTask && !TaskActivity.isClickTask);
        play("5 4 0", "5 3 2");
        assertTrue(TaskActivity.isInstallTask && !TaskActivity.isClickTask);
        assertNull(play("x 0 0", "5 3 2"));

        prefs.setVideoLimit("0");
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertEquals(View.GONE, tasks.findViewById(R.id.v_rel).getVisibility());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.c_rel).getVisibility());
    }

    private ActivityController<CompleteActivity> complete(boolean video, boolean install, boolean click) {
        Robolectric.buildActivity(TaskActivity.class).setup();
        flush();
        prefs.setCount("0");
        mode(false, video, install, click);
        return Robolectric.buildActivity(CompleteActivity.class).setup();
    }

    private static View banner(CompleteActivity screen) {
        return ((LinearLayout) screen.findViewById(R.id.bottom_task)).getChildAt(0);
    }

    @Test
    public void videoTaskSubmitsAfterWatchSeconds() throws Exception {
        CompleteActivity screen = complete(true, false, false).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        flush();
        assertTrue(limits().contains("\"audi_v_success\":\"0\""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        flush();
        assertEquals("1", prefs.getSuccessVideo());
        assertTrue(limits().contains("\"audi_v_success\":\"1\""));
        assertFalse(TaskActivity.isVideoTask);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clickTaskSubmitsAfterClickSecondsAndShowsResult() throws Exception {
        CompleteActivity screen = complete(false, false, true).get();
        flush();
        banner(screen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        flush();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("click 1 of 3 done, 0.20 credited",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        flush();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void installTaskSubmitsInstalledPackageWithItsSize() throws Exception {
        File apk = File.createTempFile("notes", ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(2 * 1024 * 1024);
        }
        ActivityController<CompleteActivity> controller = complete(false, true, false);
        CompleteActivity screen = controller.get();
        flush();
        banner(screen).performClick();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(screen.getPackageManager()).installPackage(notes);
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        flush();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("install 1 of 2 done, 1.00 credited for com.example.notes (2.0 MB)",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        controller.pause().stop().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(screen.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof PackageInstallReceiver);
        }
    }

    @Test
    public void completeOpensWithoutBannersWhenNoBannerCode() {
        prefs.setBannerAdsCode("");
        CompleteActivity screen = complete(true, false, false).get();
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.bottom_task)).getChildCount());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.top_task)).getChildCount());
    }

    @Test
    public void backAndDestroyStopTimerAndReceiver() throws Exception {
        ActivityController<CompleteActivity> video = complete(true, false, false);
        flush();
        video.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        flush();
        assertTrue(limits().contains("\"audi_v_success\":\"0\""));

        ActivityController<CompleteActivity> install = complete(false, true, false);
        flush();
        banner(install.get()).performClick();
        install.pause().stop().destroy();
        install.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        flush();
        assertTrue(limits().contains("\"audi_i_success\":\"0\""));
    }
}
