package com.dalraren.eyeguard.bean;

/**
 * One choice of a stream parameter group (a stream, a resolution "W*H", a frame rate or a
 * bitrate) and whether it is the chosen one.
 */
public class ChildModel {

    private String name;
    private boolean checked;

    public ChildModel(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
