// Plain stand-in for the Umeng push message: the fields the app reads, taken from the message JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public String custom;
    public String title;
    public String text;

    public UMessage(JSONObject json) {
        custom = json.optString("custom");
        title = json.optString("title");
        text = json.optString("text");
    }
}
