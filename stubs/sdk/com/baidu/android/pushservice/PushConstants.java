package com.baidu.android.pushservice;

/**
 * Stand-in for the push SDK's constants: only the login type that the app passes to
 * PushManager.startWork.
 */
public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
}
