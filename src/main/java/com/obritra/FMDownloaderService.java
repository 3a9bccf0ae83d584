package com.obritra;

import com.obritra.game.AppVars;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class FMDownloaderService extends DownloaderService
{
    // You must use the public key belonging to your publisher account
    public String getPublicKey()
    {
        return "YOUR_LICENSING_PUBLIC_KEY";
    }

    // You should also modify this salt
    public byte[] getSALT() {  return AppVars.SALT;  }

    public String getAlarmReceiverClassName()
    {
        return FMAlarmReceiver.class.getName();
    }
}
