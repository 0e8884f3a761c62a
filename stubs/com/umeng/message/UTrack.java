// Plain stand-in for the Umeng push tracker: clicks are kept in memory instead of being sent to the push server.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    private static UTrack instance;

    private final List<UMessage> clickedMessages = new ArrayList<UMessage>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /**
     * Kept in memory only, not reported to the push server as Umeng does.
     */
    public synchronized void trackMsgClick(UMessage msg) {
        clickedMessages.add(msg);
    }

    public synchronized List<UMessage> getClickedMessages() {
        return new ArrayList<UMessage>(clickedMessages);
    }
}
