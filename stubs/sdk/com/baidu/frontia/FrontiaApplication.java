package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the push SDK's application base class (the SDK is served by no registry here).
 * It adds nothing to android.app.Application.
 */
public class FrontiaApplication extends Application {
}
