package com.lanbero.gamesdk.common.config;

public class AdConfig {
}
