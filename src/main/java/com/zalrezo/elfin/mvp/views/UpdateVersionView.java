/*
 * Three outcomes of an update check that a view handles: new info, nothing newer, or failure text.
 */
package com.zalrezo.elfin.mvp.views;

import com.zalrezo.elfin.entity.UpdateInfo;

public interface UpdateVersionView {
    void onUpdateSuccessful(UpdateInfo updateInfo);

    void onUpdateEmpty();

    void onUpdateFailure(String msg);
}
