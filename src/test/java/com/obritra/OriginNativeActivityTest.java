/*
 * Robolectric tests drive OriginNativeActivity through its permission and expansion-file paths.
 * They control grants, rationale flags and .obb files, then check the latest dialog, the
 * permission requests and the started services. downloadStarted consumes one started-service
 * record per call, so a second call sees only a later start.
 */
package com.obritra;

import static android.Manifest.permission.GET_ACCOUNTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.obritra.FMPermissionHelper.REQUEST_PERMISSIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.obritra.game.AppVars;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OriginNativeActivityTest
{
    private static final String[] ALL = {WRITE_EXTERNAL_STORAGE, GET_ACCOUNTS, READ_PHONE_STATE};

    private Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants must be set before setupActivity, because onCreate reads each grant state once when
     * it builds the list.
     */
    private OriginNativeActivity start(String... granted)
    {
        shadowOf(app()).grantPermissions(granted);
        return Robolectric.setupActivity(OriginNativeActivity.class);
    }

    private String dialogMessage()
    {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private boolean downloadStarted()
    {
        return shadowOf(app()).getNextStartedService() != null;
    }

    private void obb(String kind, long size) throws Exception
    {
        // Package and version 100021 are fixed in the path, so these files are found only when the
        // chosen type's versions match it.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.obritra.taprobots/" + kind + ".100021.com.obritra.taprobots.obb");
        obb.getParentFile().mkdirs();
        RandomAccessFile file = new RandomAccessFile(obb, "rw");
        file.setLength(size);
        file.close();
    }

    @Test
    public void nothingGrantedShowsDialogWhoseOkAsksForAll()
    {
        OriginNativeActivity activity = start();
        assertTrue(dialogMessage().matches("(?s).*storage \\(REQUIRED\\).*contacts \\(optional\\).*phone \\(optional\\).*"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the request from the click is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(REQUEST_PERMISSIONS, request.requestCode);
        assertArrayEquals(ALL, request.requestedPermissions);
        assertFalse(downloadStarted());
    }

    // FMPermissionHelper goes on through an answer once a run: only this test does.
    @Test
    public void storageGrantedByAnswerGoesOnOnce()
    {
        OriginNativeActivity activity = start();
        int[] results = {PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED};
        activity.onRequestPermissionsResult(REQUEST_PERMISSIONS, ALL, results);
        // Both answers are the same. The two downloadStarted checks expect exactly one service
        // start, so the second answer must not go on again.
        activity.onRequestPermissionsResult(REQUEST_PERMISSIONS, ALL, results);
        assertTrue(downloadStarted());
        assertFalse(downloadStarted());
    }

    @Test
    public void storageDeniedShowsDialogAgainWithAppInfoNoteWhenNotAskedAgain()
    {
        OriginNativeActivity activity = start();
        int[] results = {PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED};
        // The rationale flag picks the message. True gives a dialog without the App Info note, and
        // false gives one ending with it.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        // Drops the dialog shown by onCreate, so the check reads the one raised by the answer.
        ShadowAlertDialog.reset();
        activity.onRequestPermissionsResult(REQUEST_PERMISSIONS, ALL, results);
        assertFalse(dialogMessage().contains("App Info"));
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(REQUEST_PERMISSIONS, ALL, results);
        assertTrue(dialogMessage().endsWith("manually via 'App Info'"));
        assertFalse(downloadStarted());
    }

    @Test
    public void answerWithOtherRequestCodeIsNotTaken()
    {
        // Code 2 differs from REQUEST_PERMISSIONS, so even an all-granted answer must leave
        // storage not granted and start nothing.
        start().onRequestPermissionsResult(2, ALL, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertFalse(FMPermissionHelper.getPermission(WRITE_EXTERNAL_STORAGE).isGranted());
        assertFalse(downloadStarted());
    }

    @Test
    public void storageGrantedWithExpansionFilesGoesOnWithoutDialog() throws Exception
    {
        // Uses the dxt sizes, so this passes only when the chosen type indexes the dxt entries.
        obb("main", AppVars.mainObbSize_dxt);
        obb("patch", AppVars.patchObbSize_dxt);
        start(WRITE_EXTERNAL_STORAGE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(downloadStarted());
        assertEquals("expansion files found", ShadowLog.getLogsForTag(OriginNativeActivity.TAG).get(0).msg);
    }

    @Test
    public void missingOrWrongExpansionFileStartsRefusedDownload() throws Exception
    {
        start(WRITE_EXTERNAL_STORAGE);
        assertTrue(downloadStarted());
        // Earlier grants stay in place, so each later start() reaches the file check. The cases
        // are main only, then main one byte short with patch right.
        obb("main", AppVars.mainObbSize_dxt);
        start();
        assertTrue(downloadStarted());
        obb("main", AppVars.mainObbSize_dxt - 1);
        obb("patch", AppVars.patchObbSize_dxt);
        start();
        assertTrue(downloadStarted());

        // Expects the start command to log a refusal naming the key text and to stop the service
        // itself, as DownloaderService.onStartCommand does.
        FMDownloaderService service = Robolectric.buildService(FMDownloaderService.class).create().startCommand(0, 1).get();
        assertTrue(ShadowLog.getLogsForTag("DownloaderService").get(0).msg.contains("YOUR_LICENSING_PUBLIC_KEY"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void alarmStartsDownload()
    {
        // An empty intent is enough, since the receiver passes it on and the service starts
        // anyway.
        new FMAlarmReceiver().onReceive(app(), new Intent());
        assertTrue(downloadStarted());
    }
}
