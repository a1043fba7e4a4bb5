// Stand-in for the script engine's script description (not served by any registry).
package com.zalrezo.mq.sdk.entity;

public class Script4Run {
}
