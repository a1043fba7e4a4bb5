/*
 * Gson target for the game switch response; Data holds the entry to show.
 */
package com.zalrezo.elfin.entity;

/**
 * 推荐游戏入口开关，Code为"1"时显示
 */
public class GameSwitchBean {
    public String Code;
    public GameSwitchInfo Data;
}
