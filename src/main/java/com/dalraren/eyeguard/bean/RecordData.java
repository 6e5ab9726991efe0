package com.dalraren.eyeguard.bean;

import java.util.List;

/**
 * A day's recordings of one channel, local or cloud, as the record search answers them in JSON:
 * {@code {"data":[{"s_time":"yyyy-MM-dd HH:mm:ss","e_time":"…","file_name":"…"}]}}.
 */
public class RecordData {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One recording: start and end time ("yyyy-MM-dd HH:mm:ss") and, for the cloud, its file.
     */
    public static class Data {

        private String s_time;
        private String e_time;
        private String file_name;

        public String getS_time() {
            return s_time;
        }

        public String getE_time() {
            return e_time;
        }

        public String getFile_name() {
            return file_name;
        }
    }
}
