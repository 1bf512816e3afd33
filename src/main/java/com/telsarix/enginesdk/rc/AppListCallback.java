package com.telsarix.enginesdk.rc;

import java.util.ArrayList;
import java.util.HashMap;

/** Gets the installed apps by type. */
public interface AppListCallback {
    void onGet(int result, HashMap<Integer, ArrayList<String>> apps);
}
