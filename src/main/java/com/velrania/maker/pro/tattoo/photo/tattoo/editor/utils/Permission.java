package com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permission {

    private static final int REQUEST_WRITE_STORAGE = 1;

    /**
     * True when the storage write permission is granted, or not needed: from Android 10 (API 29)
     * on the app writes only into its own files dir. Otherwise it asks for the permission and
     * returns false, so the caller's action waits for the next tap. The context must be an
     * Activity.
     */
    public static boolean checkPermission(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        return false;
    }
}
