package com.sydevan.me.data.model;

/**
 * The app constants the settings deliver (stored under "CONSTENT").
 */
public class Constants {
}
