/*
 * Application class that keeps a static reference to itself and, when the process starts, sets up
 * the HTTP client, the LitePal database, analytics pre-initialization and the chat SDK, in that
 * order.
 */
package com.torlenor.resume;

import android.os.Environment;

import com.umeng.commonsdk.UMConfigure;
import com.torlenor.resume.chat.ChatHelper;
import com.torlenor.resume.util2.RxHttpInit;

import h.b.a.a.g.a;

import org.litepal.LitePal;

public class App extends a {

    public static App getInstance() {
        // Returns the value stored by onCreate, so it is null until the application has been
        // created.
        return instance;
    }

    private static App instance;

    public String getAppDirectory() {
       // Builds the path of a folder named Jian under the external storage root; only the string
       // is built, and the folder is not created here.
       return  Environment.getExternalStorageDirectory().getAbsolutePath() + "/Jian";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxHttpInit.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", getString(R.string.channel));
        ChatHelper.initSdk(this);
    }
}
