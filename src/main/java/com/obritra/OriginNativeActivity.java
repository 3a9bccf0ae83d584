/*
 * Starts the launch path: onCreate records three permissions and their current grant state in
 * FMPermissionHelper's shared static list. If checkPermissions returns true, it goes on to check
 * the expansion files. Permission answers go through onRequestPermissionsResult to the helper.
 * allPermissionsGrantedContinue compares the main and patch .obb files of the chosen texture type
 * against expected sizes, and starts the download service if either differs.
 */
package com.obritra;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.obritra.game.AppVars;

import java.io.File;

public class OriginNativeActivity extends Activity
{
    public static final String TAG = "OriginNativeActivity";

    /**
     * Set in onCreate. The static showPermissionDialog builds its dialog and sends its request
     * through it, so it must not run before an instance is created.
     */
    public static OriginNativeActivity nativeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        nativeActivity = this;

        // Registered anew on each start, with the state the system reports.
        FMPermissionHelper.permissions.clear();
        addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        addPermission(Manifest.permission.GET_ACCOUNTS, false);
        addPermission(Manifest.permission.READ_PHONE_STATE, false);
        if (FMPermissionHelper.checkPermissions(false))
            allPermissionsGrantedContinue();
    }

    private void addPermission(String name, boolean isRequired)
    {
        boolean isGranted = ContextCompat.checkSelfPermission(this, name) == PackageManager.PERMISSION_GRANTED;
        FMPermissionHelper.permissions.add(new FMPermission(name, isRequired, isGranted));
    }

    public static void showPermissionDialog(String message)
    {
        new AlertDialog.Builder(nativeActivity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Reads permissionsToAskFor when OK is clicked, not when the dialog is built,
                    // so the request carries whatever the list holds at that moment.
                    String[] names = FMPermissionHelper.permissionsToAskFor.toArray(new String[0]);
                    ActivityCompat.requestPermissions(nativeActivity, names, FMPermissionHelper.REQUEST_PERMISSIONS);
                }
            })
            .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The helper returns false for answers it does not take, such as another request code, and
        // those go on to the base Activity.
        if (!FMPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults))
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Goes on to the native game when the main and patch expansion files of the chosen texture
     * type are in place, else starts their download.
     */
    public void allPermissionsGrantedContinue()
    {
        // Indexed by the type codes, OBB_TYPE_ASTC (0) to OBB_TYPE_ETC (4).
        int[] mainVersions = {AppVars.mainObbVersion_astc, AppVars.mainObbVersion_pvr, AppVars.mainObbVersion_atc, AppVars.mainObbVersion_dxt, AppVars.mainObbVersion_etc};
        int[] patchVersions = {AppVars.patchObbVersion_astc, AppVars.patchObbVersion_pvr, AppVars.patchObbVersion_atc, AppVars.patchObbVersion_dxt, AppVars.patchObbVersion_etc};
        long[] mainSizes = {AppVars.mainObbSize_astc, AppVars.mainObbSize_pvr, AppVars.mainObbSize_atc, AppVars.mainObbSize_dxt, AppVars.mainObbSize_etc};
        long[] patchSizes = {AppVars.patchObbSize_astc, AppVars.patchObbSize_pvr, AppVars.patchObbSize_atc, AppVars.patchObbSize_dxt, AppVars.patchObbSize_etc};
        int type = AppVars.OBB_TYPE_TO_USE;

        // Both files must match, and && skips the patch check once the main file fails. With type
        // 3, both lookups use the dxt entries.
        if (obbFileReady("main", mainVersions[type], mainSizes[type]) && obbFileReady("patch", patchVersions[type], patchSizes[type]))
            Log.i(TAG, "expansion files found");
        else
            DownloaderClientMarshaller.startDownloadServiceIfRequired(this, getIntent(), FMDownloaderService.class);
    }

    private boolean obbFileReady(String kind, int version, long size)
    {
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + getPackageName());
        File obb = new File(obbDir, kind + "." + version + "." + getPackageName() + ".obb");
        // File.length() is 0 for a missing file, so a missing file counts as ready only when the
        // expected size is 0. A file one byte short or long fails.
        return obb.length() == size;
    }
}
