package com.dalraren.eyeguard.bean.FaceCompare;

import java.util.List;

/**
 * The messages of a platform alarm push (temperature or face/plate comparisons).
 */
public class FaceCompareMessageList {

    private List<MessageList> messageList;

    public List<MessageList> getMessageList() {
        return messageList;
    }

    /**
     * One message: temperature type (-1 none, 0 normal, 1 over, 2 low), value and unit (1
     * Fahrenheit), the person's name and the time.
     */
    public static class MessageList {

        private int temp_type;
        private float temp_value;
        private int temp_unit;
        private String name;
        private String time;

        public int getTemp_type() {
            return temp_type;
        }

        public float getTemp_value() {
            return temp_value;
        }

        public int getTemp_unit() {
            return temp_unit;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
