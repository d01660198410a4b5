package com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.AdsCallback;

import java.net.URISyntaxException;

public class Utils {

    public static void onClickSave(Context context, AdsCallback adsCallback)
    {
        showInterstitialAd(context, adsCallback);
    }

    public static void onClickTattooIdea(Context context, AdsCallback adsCallback)
    {
        showInterstitialAd(context, adsCallback);
    }

    public static void onClickTattooStyle(Context context, AdsCallback adsCallback)
    {
        showInterstitialAd(context, adsCallback);
    }

    /**
     * The same ad step as the others, but nothing waits for its outcome.
     */
    public static void onClickShare(Context context)
    {
        showInterstitialAd(context, null);
    }

    /**
     * Without a connection it goes straight to startNextScreen. Otherwise the interstitial is
     * shown once loaded; its close leads to adClose and a failed load to adLoadingFailed. A null
     * adsCallback only shows the ad.
     */
    private static void showInterstitialAd(Context context, final AdsCallback adsCallback)
    {
        if (!isOnline(context)) {
            if (adsCallback != null) {
                adsCallback.startNextScreen();
            }
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adsCallback != null) {
                    adsCallback.adLoadingFailed();
                }
            }

            @Override
            public void onAdClosed() {
                if (adsCallback != null) {
                    adsCallback.adClose();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * File path of a picked image: a file uri gives its path, a content uri the media store's
     * data column. Null when there is no such file.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException
    {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column != -1 && cursor.moveToFirst()) {
                        return cursor.getString(column);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static boolean isOnline(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
