/*
 * Gives ad sources one shared point for reporting failures and closes, and forwards both to a
 * single AdMixManager created on first use. Both getInstance and getPlugin create their object
 * lazily on the first call, with no locking.
 */
package app.ads;

import android.util.Log;

import app.ad.mix.AdMixManager;

public class AdEventHub {
    private static AdSource plugin=null;
    private static String TAG="AdManager";

    private static AdEventHub instance=null;

    public static AdEventHub getInstance(){
        if(instance==null){
            instance=new AdEventHub();
        }
        return instance;
    }

    public AdSource getPlugin(){
        if(plugin==null){
            // attach is called once, right after creation, so the manager can keep a reference to
            // this hub.
            plugin=new AdMixManager();
            plugin.attach(this);
        }
        return plugin;
    }

    public void reportAdFailed(int type,String msg){
        getPlugin().onAdFailed(type,msg);
    }

    public void reportAdClosed(int type){
        getPlugin().onAdClosed(type);
    }

    /**
     * 提供给外部调用，目前只打印用户id
     * @param u 用户id
     */
    public void setUserId(String u){
        Log.i(TAG,"AdManager setUserId:"+u);
    }
}
