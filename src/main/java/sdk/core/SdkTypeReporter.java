package sdk.core;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import demo.AdResultReporter;
import sdk.core.mix.MixSdkPlugin;

public class SdkTypeReporter {

    private static BaseSdkPlugin plugin;
    private static SdkTypeReporter instance;


    public static SdkTypeReporter getInstance(){
        if(instance==null)instance=new SdkTypeReporter();
        return instance;
    }


    public BaseSdkPlugin getPlugin(){
        if(plugin==null){
           plugin=new MixSdkPlugin();
        }
        return plugin;
    }

    public void reportSdkType()
    {
        String sSdkType=getPlugin().getSdkName();
        // These defaults are sent if the lookup below fails: version -1, package "null", and both
        // flags false.
        int iVersionCode=-1;
        String sPackageName="null";
        boolean bEanblePrivacy=false;
        boolean bEnableCopyRight=false;
        // Any exception here, such as from a null activity or a failed package lookup, is
        // swallowed, and values assigned before it stay; a failed getPackageInfo leaves -1 and
        // "null".
        try
        {
            Activity tContext=getPlugin().getActivity();
            PackageManager pm=tContext.getPackageManager();
            PackageInfo pi=pm.getPackageInfo(tContext.getPackageName(), 0);

            iVersionCode=pi.versionCode;
            sPackageName=tContext.getPackageName();

            bEanblePrivacy		= getPlugin().isPrivacyEnabled();
            bEnableCopyRight	= getPlugin().isCopyrightEnabled();


        }
        catch (Exception e)
        {

        }
        getPlugin().logInfo("sendSdkTypeToJs"+" sdkType:"+sSdkType
                +" versioncode:"+iVersionCode
                +" sPackageName:"+sPackageName
                +" bEanblePrivacy:"+bEanblePrivacy
                +" bEnableCopyRight:"+bEnableCopyRight
        );

        AdResultReporter.sendToJs("setSdkType"  , sSdkType
                ,String.valueOf(iVersionCode)
                ,sPackageName
                ,String.valueOf(bEanblePrivacy)
                ,String.valueOf(bEnableCopyRight) );
    }
}
