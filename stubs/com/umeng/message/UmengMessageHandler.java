// Plain stand-in for the Umeng push message handler type; the stand-in push delivers nothing to it.
package com.umeng.message;

public class UmengMessageHandler {
}
