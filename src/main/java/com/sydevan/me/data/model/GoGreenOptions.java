package com.sydevan.me.data.model;

/**
 * An optional go-green choice (for example no cutlery) and whether the user enabled it.
 */
public class GoGreenOptions {

    private String type;
    private boolean ENABLE;

    public String getType() {
        return type;
    }

    public boolean isENABLE() {
        return ENABLE;
    }

    public void setENABLE(boolean ENABLE) {
        this.ENABLE = ENABLE;
    }
}
