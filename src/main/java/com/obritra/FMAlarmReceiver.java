/*
 * Receives a broadcast and passes its context and intent to DownloaderClientMarshaller, which
 * starts FMDownloaderService whatever the intent holds.
 */
package com.obritra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class FMAlarmReceiver extends BroadcastReceiver
{
    // The downloader's alarm restarts the download service.
    @Override
    public void onReceive(Context context, Intent intent)
    {
        DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, FMDownloaderService.class);
    }
}
