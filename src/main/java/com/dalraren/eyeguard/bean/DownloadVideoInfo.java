package com.dalraren.eyeguard.bean;

/**
 * A recording download: handed to the download list by the playback presenter when it starts one,
 * and sent as JSON by the camera SDK with its progress (state 1 downloading, 2 finished).
 */
public class DownloadVideoInfo {

    private String downloadId;
    private String name;
    private String videoPath;
    private int downloadPercen;
    private int downloadState;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getDownloadPercen() {
        return downloadPercen;
    }

    public void setDownloadPercen(int downloadPercen) {
        this.downloadPercen = downloadPercen;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
