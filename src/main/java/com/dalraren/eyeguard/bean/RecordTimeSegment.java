package com.dalraren.eyeguard.bean;

/**
 * One recording on the playback time bar: its begin and end, and whether an alarm made it.
 */
public class RecordTimeSegment {

    private TimeStruct recordBeginTime;
    private TimeStruct recordEndTime;
    private boolean alarmRecordFlag;

    public TimeStruct getRecordBeginTime() {
        return recordBeginTime;
    }

    public void setRecordBeginTime(TimeStruct recordBeginTime) {
        this.recordBeginTime = recordBeginTime;
    }

    public TimeStruct getRecordEndTime() {
        return recordEndTime;
    }

    public void setRecordEndTime(TimeStruct recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public boolean isAlarmRecordFlag() {
        return alarmRecordFlag;
    }

    public void setAlarmRecordFlag(boolean alarmRecordFlag) {
        this.alarmRecordFlag = alarmRecordFlag;
    }
}
