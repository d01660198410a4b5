package com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils;

import android.content.Context;

import java.io.File;

public class FilePath {

    /**
     * Returns the folder with this name under the app's files dir, made first if it is missing.
     * The FileProvider paths (res/xml/provider_paths.xml) cover the whole files dir.
     */
    public static File createDir(Context context, String name)
    {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
