/*
 * Wraps a single static MobileAppTracker for the whole process. newTracker must run first: until
 * it does, the field stays null and every other method does nothing. Each method checks that the
 * tracker class can be loaded through Class.forName and swallows ClassNotFoundException, so the
 * calls turn into no-ops when the library is absent. The track methods then forward fixed action
 * names or the caller's action to the shared tracker.
 */
package com.beldelin.platform.android.tracker.mat;

import android.app.Activity;
import android.content.Context;

import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

public class MATSdk {
    /**
     * Shared by all static methods; it is set only by newTracker and replaced on each later call.
     */
    private static MobileAppTracker mobileAppTracker = null;
    public static final void activityStart(Activity act) {
        try{
            // Class.forName never returns null; it throws when the class is missing, so the
            // effective test is whether the class loads and the tracker exists.
            if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && mobileAppTracker != null){
                // Records the package that started the activity as the referrer before logging the
                // fixed "open" action.
                mobileAppTracker.setEventReferrer(act.getCallingPackage());
                mobileAppTracker.trackAction("open");
            }
        } catch(ClassNotFoundException e){
        }
    }
    /**
     * When mDebug is true, duplicate events are allowed and debug mode is on.
     */
    public static final MobileAppTracker newTracker(Context applicationContext, String MAT_ADVERTISER_ID, String MAT_CONVERSION_KEY, boolean mDebug) {
        try{
            if(Class.forName("com.mobileapptracker.MobileAppTracker") != null){
                mobileAppTracker = new MobileAppTracker(applicationContext, MAT_ADVERTISER_ID, MAT_CONVERSION_KEY);
                if (mDebug) {
                    mobileAppTracker.setAllowDuplicates(true);
                    mobileAppTracker.setDebugMode(true);
                }
            }
        } catch(ClassNotFoundException e){
        }
        // Returns whatever the static field holds: the new tracker, or the previous value
        // (possibly null) when the class is missing.
        return mobileAppTracker;
    }
    public static final void setMATResponse(MATResponse mATResponse) {
        try{
            if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && mobileAppTracker != null){
                mobileAppTracker.setMATResponse(mATResponse);
            }
        } catch(ClassNotFoundException e){
        }
    }
    public static final void trackAction(String action) {
        try{
            if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && mobileAppTracker != null){
                mobileAppTracker.trackAction(action);
            }
        } catch(ClassNotFoundException e){
        }
    }
    public static final void trackInstall(Context context) {
        try{
            if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && mobileAppTracker != null){
                mobileAppTracker.trackInstall(context);
            }
        } catch(ClassNotFoundException e){
        }
    }
    public static final void trackPurchase(Double purchaseValue, String currencyCode){
        try{
            if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && mobileAppTracker != null){
                // purchaseValue must not be null, because doubleValue() would throw a
                // NullPointerException that is not caught here.
                mobileAppTracker.trackAction("purchase", purchaseValue.doubleValue(), currencyCode);
            }
        } catch(ClassNotFoundException e){
        }
    }
    public static final void trackRegist(){
        try{
            if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && mobileAppTracker != null){
                mobileAppTracker.trackAction("registration");
            }
        } catch(ClassNotFoundException e){
        }
    }
}
