package com.syvorio.gastank.pda.base;

import com.blankj.utilcode.util.UtilsFileProvider;

import org.robolectric.Robolectric;

/**
 * The app as an install starts it. Robolectric uses this in place of App (its TestApp naming rule) and
 * creates no content provider of the manifest by itself; Android creates them before Application.onCreate,
 * and the utilcodex library's provider starts that library's activity tracking.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        Robolectric.buildContentProvider(UtilsFileProvider.class)
                .create(getPackageManager().resolveContentProvider(getPackageName() + ".utilcode.fileprovider", 0));
        super.onCreate();
    }
}
