/*
 * Helpers for logging under the LOG_SDK tag, for reading fields from an array of function
 * arguments, and for measuring the display. Both logging methods put the owner's class name in
 * front of the message when an owner is given. The field readers log and fall back to an empty
 * string or zero when the array is null or the index is past its end.
 */
package app.utils;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;

public class ScreenUtils {

    private static Point displaySize = new Point();

    public static void logError(String msg,Object owner)
    {
        if(owner!=null)
        {
            msg="["+owner.getClass().getName()+"] "+msg;
        }
        Log.e("LOG_SDK", msg);
    }

    /**
     * Parses the trimmed field with Integer.parseInt; a blank or non-numeric field is logged and
     * gives 0, so " 12 " gives 12 and "" gives 0.
     */
    public static int getInt(String[] tFuncDatas,int iIndex,Object owner)
    {
        String sInt=getStr(tFuncDatas, iIndex, owner);
        int tInt=0;
        try
        {
            tInt=Integer.parseInt(sInt);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            logError(" getInt Exception:"+ex.getMessage(), owner);
            tInt=0;
        }
        return tInt;
    }



    /**
     * Height divided by width as a float; a 1080x1920 display gives 1920/1080, about 1.78.
     */
    public static float getAspectRatio(Activity activity){
        Point size=getDisplaySize(activity);
        return size.y/(size.x*1f);
    }

    /**
     * Fills and returns one shared static Point, so a later call overwrites values that an earlier
     * caller still holds.
     */
    public static Point getDisplaySize(Activity activity){
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        return displaySize;
    }

    //按下标获取字符串
    public static String getStr(String[] tFuncDatas,int iIndex,Object owner)
    {
        if (tFuncDatas==null)
        {
            logError(" getStr tFuncDatas is null",owner);
            return "";
        }
        if (tFuncDatas.length<=iIndex)
        {
            logError(" getStr tFuncDatas.length <= iIndex tFuncDatas.length:"+tFuncDatas.length+" iIndex:"+iIndex,owner);
            return "";
        }
        return tFuncDatas[iIndex].trim();
    }

    public static String getStrByKey(String[] tFuncDatas,String sKey,Object owner)
    {
        if (tFuncDatas==null)
        {
            logError(" getStrByKey tFuncDatas is null",owner);
            return "";
        }
        String sCurStr="";
        // Stops one short of the end so i+1 stays in range; if a key repeats, the last match wins,
        // and a missing key gives an empty string.
        for (int i = 0; i < tFuncDatas.length-1; i++) {
            if (tFuncDatas[i].trim().equals(sKey))
                sCurStr=tFuncDatas[i+1].trim();
        }
        return sCurStr;
    }


    public static void logInfo(String info,Object owner)
    {
        if(owner!=null)
        {
            info="["+owner.getClass().getName()+"] "+info;
        }
        Log.i("LOG_SDK", info);
    }

}
