/*
 * Tracks the app's runtime permissions in a shared static list and decides when the app may
 * continue. checkPermissions collects ungranted entries into permissionsToAskFor and, if a
 * required one is missing, shows a dialog describing the permissions. onRequestPermissionsResult
 * records the system's grant results and re-runs the check when a required permission was denied.
 * Otherwise it calls allPermissionsGrantedContinue once every required entry is granted. Both
 * methods work on the static permissions list; with it empty, checkPermissions returns true.
 */
package com.obritra;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FMPermissionHelper
{
    /**
     * Guards the continue call so it happens at most once per process, even if several grant
     * results arrive.
     */
    private static boolean requiredPermissionsStarted = false;

    public static final String TAG = "FMPermissionHelper";
    public static final int REQUEST_PERMISSIONS = 1;

    public static List<FMPermission> permissions = new ArrayList<FMPermission>();
    public static List<String> permissionsToAskFor;

    /**
     * Linear search by exact permission name; returns null when no entry matches.
     */
    public static FMPermission getPermission(String name)
    {
        for (FMPermission p : permissions)
        {
            if (p.getName().equals(name))
                return p;
        }
        return null;
    }

    public static boolean checkPermissions(boolean showDismissedWarning)
    {
        // Rebuilt on every call, so it holds only the names still ungranted at the latest check,
        // required or optional alike.
        permissionsToAskFor = new ArrayList<String>();
        boolean requiredGranted = true;
        for (FMPermission p : permissions)
        {
            if (!p.isGranted())
            {
                if (p.isRequired())
                    requiredGranted = false;
                permissionsToAskFor.add(p.getName());
            }
        }

        // Missing optional permissions alone do not block: with every required permission granted
        // and only an optional one ungranted, requiredGranted stays true and this returns true
        // without a dialog.
        if (permissionsToAskFor.isEmpty() || requiredGranted)
            return true;
        else
        {
            String preReq = "This app will request the following permissions:\n";
            preReq += "storage (REQUIRED): access game files\n";
            preReq += "contacts (optional): google play features (cloud, leaderboards, etc)\n";
            if (FMPermissionHelper.getPermission(android.Manifest.permission.READ_PHONE_STATE) != null)
                preReq += "phone (optional): app can handle itself when incoming phone calls occur\n";
            if (showDismissedWarning)
                preReq += "NOTE: you can enable the required permissions manually via 'App Info'";
            // Returning false signals that a required permission is still missing.
            OriginNativeActivity.showPermissionDialog(preReq);
            return false;
        }
    }

    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Log.d(TAG, "got permission results");
        switch (requestCode)
        {
            case REQUEST_PERMISSIONS:
            {
                boolean deniedRequiredPermission = false;
                boolean requiredPermissionDismissedForever = false;
                for (int i=0; i < permissions.length; i++)
                {
                    FMPermission perm = FMPermissionHelper.getPermission(permissions[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        Log.d(TAG, "granted permission: " + permissions[i]);
                        perm.setIsGranted(true);
                    }
                    else
                    {
                        Log.d(TAG, "denied permission: "+permissions[i]);
                        if (perm.isRequired())
                        {
                            deniedRequiredPermission = true;
                            // After a denial, Android returns false here when the user has chosen
                            // not to be asked again, so the manual-enable note is added to the
                            // next dialog.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(OriginNativeActivity.nativeActivity, perm.getName()))
                                requiredPermissionDismissedForever = true;
                            else
                                requiredPermissionDismissedForever = false;
                        }
                    }
                }

                if (deniedRequiredPermission)
                {
                    Log.e(TAG, "required permissions denied");
                    if (requiredPermissionDismissedForever)
                        Log.e(TAG, "required permissions dismissed forever");
                    // Shows the dialog again rather than continuing.
                    checkPermissions(requiredPermissionDismissedForever);
                }
                else
                {
                    boolean allRequiredGranted = true;
                    for (FMPermission p : FMPermissionHelper.permissions)
                    {
                        if (p.isRequired() && !p.isGranted())
                            allRequiredGranted = false;
                    }
                    // Checks the whole list, not just this batch, since a required permission may
                    // have been granted by an earlier request.
                    if (allRequiredGranted && !requiredPermissionsStarted)
                    {
                        requiredPermissionsStarted = true;
                        OriginNativeActivity.nativeActivity.allPermissionsGrantedContinue();
                    }
                }
            }
            // Only REQUEST_PERMISSIONS is reported as handled; any other request code returns
            // false.
            return true;
        }
        return false;
    }
}
