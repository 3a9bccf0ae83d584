/*
 * Stand-in for the Google Play Downloader Library's DownloaderClientMarshaller, which no registry
 * serves here: it only starts the download service class given.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;

public class DownloaderClientMarshaller
{
    public static void startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
    {
        context.startService(new Intent(context, serviceClass));
    }
}
