// Stand-in for the maker's script engine (not served by any registry): it holds the script that
// the main screen sets and runs nothing.
package com.zalrezo.mq.sdk;

import com.zalrezo.mq.sdk.entity.Script4Run;

public class MqRunner {
    private static final MqRunner INSTANCE = new MqRunner();
    private Script4Run script;

    public static MqRunner getInstance() {
        return INSTANCE;
    }

    public void setScript(Script4Run script) {
        this.script = script;
    }
}
