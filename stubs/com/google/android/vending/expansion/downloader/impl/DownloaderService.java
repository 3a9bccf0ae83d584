/*
 * Stand-in for the Google Play Downloader Library's DownloaderService, which no registry serves
 * here. The library downloads only after Google Play's licensing server accepts the app's public
 * key; that server is not rebuilt, so this licence check always refuses and nothing is downloaded.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service
{
    public static final String TAG = "DownloaderService";

    public abstract String getPublicKey();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.e(TAG, "licence refused for public key " + getPublicKey() + ": nothing downloaded");
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
