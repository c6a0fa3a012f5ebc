/*
 * Holds one process-wide Volley RequestQueue in a static field, reached through a lazily created
 * singleton. getInstance builds the instance from the caller's context on first use, the
 * constructor and onCreate each create a new queue from the application context, and
 * getRequestQueue builds one only when none exists.
 */
package com.fenlatra.utilClasses;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Appcontroller extends Application {
    private static Appcontroller ourInstance;
    private static RequestQueue mRequestQueue;
    private static Context mContext;
    public Appcontroller(Context context){
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());

    }
    @Override
    public void onCreate() {
        super.onCreate();

        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    /**
     * Later calls ignore their context argument and return the instance made by the first call.
     */
    public static Appcontroller getInstance(Context context) {

        if (ourInstance == null) {
            ourInstance = new Appcontroller(context);
        }
        return ourInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }
}
