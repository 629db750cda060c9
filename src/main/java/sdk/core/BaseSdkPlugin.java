/*
 * Base for SDK plugins: it holds the activity, the application and the flags, declares the
 * activity lifecycle hooks that subclasses must handle, and routes string commands to them.
 * callFunc splits a pipe-separated command into fields, and dispatchFunc picks the handler from
 * the first field. Only "login" is passed on to onFunction, with the whole field array; any other
 * name is logged. The flag readers report values from the plugin's PluginFlags object.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.utils.ScreenUtils;

public abstract class BaseSdkPlugin   {


    protected PluginFlags flags=new PluginFlags();

    protected Activity activity;

    protected Application application;


    /////////////////////////////////////////////////////////////////
    //                           插件函数处理
    /////////////////////////////////////////////////////////////////
    /**
     * 插件函数分发（逐层分发下去，直到在子类被处理）
     */
    private void dispatchFunc(String[] sFuncDatas)
    {
        // callFunc calls this only with a non-empty array, because splitting a non-empty string
        // always yields at least one element.
        String sFuncName=sFuncDatas[0].trim();
        boolean bHaveFunc=true;
        switch ( sFuncName )
        {
            case "login": onFunction(sFuncDatas);break;
            default: bHaveFunc=false;break;
        }
        if(!bHaveFunc)
        {
            logError(" callFunc bHaveFunc:"+bHaveFunc+" funcName:"+sFuncDatas[0]);
        }
    }


    public abstract String getSdkName();
    public abstract void onFunction(String[] paramsArray);
    public void onCreate() {};

    public void logError(String error)
    {
        ScreenUtils.logError(error,this);
    }

    protected Activity getActivity(){
        return activity;
    };

    public abstract void onResume();

    public void onNewIntent(Intent intent) {

    };


    public abstract void onPause();

    public void onStart() {
    };


    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy();

    public void onRestart(){

    };

    public void onBackPressed(){

    };

    public boolean isBackPressIntercepted(){
        return false;
    };

    public abstract void onStop();

    public abstract void onLowMemory();

    public PluginFlags getFlags(){
        return flags;
    };

    public boolean isCopyrightEnabled(){
        return getFlags().copyrightEnabled;
    }

    public boolean isPrivacyEnabled(){
        return getFlags().privacyEnabled;
    }

    public abstract void  onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);




    public void callFunc(final String sOriFuncData) {
        // A null or blank command is logged and ignored.
        if( sOriFuncData == null || sOriFuncData.trim().equals("") ) {
            logError(" callFunc sFuncData is null sFuncData:"+sOriFuncData);
            return;
        }
        // Doubled separators become "| |", so an empty field between them survives the split as a
        // single space.
        final String sFuncData				=sOriFuncData.replaceAll("[|][|]","| |");
        // The appended space keeps a trailing empty field that split would otherwise drop;
        // "login||x|" becomes "login| |x| " and splits into "login", " ", "x", " ".
        final String[] sFuncDatas			=(sFuncData+" ").split("[|]");
        if( sFuncDatas.length<=0 )
        {
            logError(" callFunc sFuncData is empty sFuncData:"+sOriFuncData);
            return;
        }
        dispatchFunc(sFuncDatas);
    }

    public void logInfo(String info)
    {
        ScreenUtils.logInfo(info,this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
