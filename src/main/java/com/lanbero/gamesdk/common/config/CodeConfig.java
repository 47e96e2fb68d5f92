package com.lanbero.gamesdk.common.config;

/**
 * The code book fetched on game-init; CodeBook stays null until then.
 */
public class CodeConfig {

    public String CodeBook;

    public int KeyStart;

    public int KeyOffset;

    public int Times;
}
