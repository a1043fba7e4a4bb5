/*
 * One recommended game entry: its label, its kind, and for web games the page address.
 */
package com.zalrezo.elfin.entity;

/**
 * 推荐游戏：Type "1" 异常游戏列表，"2" 网页游戏(Path)
 */
public class GameSwitchInfo {
    public String Type;
    public String Name;
    public String Path;
}
