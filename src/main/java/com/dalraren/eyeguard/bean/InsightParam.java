package com.dalraren.eyeguard.bean;

/**
 * A point of an intrusion region, in pixels of the drawing view (InvadeAreaView).
 */
public class InsightParam {
    public float x;
    public float y;

    public InsightParam(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
