package com.lanbero.gamesdk.common.beans;

import java.util.Map;

/**
 * One analytics record; the field names are the upload's wire format.
 */
public class HTLog {

    public String logId;

    public long timestamp;

    public int logType;

    public String eventType;

    public String eventName;

    public Map<String, Object> extra;

    public Map<String, Object> property;
}
