package com.telsarix.enginesdk.rc;

import android.content.Context;

/** Which kind of installed apps (e.g. remote-control apps) the app list asks for. */
public class AppListElement {
    private final Context context;
    private final int appType;

    public AppListElement(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public Context getContext() { return context; }
    public int getAppType() { return appType; }
}
