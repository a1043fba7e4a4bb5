// Stand-in for the maker's script-UI module (not served by any registry): it only keeps the
// context the main screen hands it, so the app's code runs.
package com.zalrezo.mobileanjian.ipc.uip;

import android.content.Context;

public class UipHelper {
    private final Context context;

    public UipHelper(Context context) {
        this.context = context;
    }
}
