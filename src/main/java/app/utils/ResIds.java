/*
 * Static accessors that return Android resource IDs from the imported R class: the splash image,
 * the logo, a layout, several styles and the app name.
 */
package app.utils;

import com.qq.e.R;

public class ResIds {

    public static int  getSplashId() {
        return R.drawable.splashscreen;
    }

    public static int getLogoId() {
        return R.drawable.logo2;
    }

    public static int getLayoutId(){
        return R.layout.activity_cocos_main_ad;
    }

    public static int getStyleId() {
        return R.style.AppTheme_NoActionBar;
    }

    public static int getAppNameId() {
        return R.string.app_name;
    }

    public static int getDialogId() {
        return R.style.Dialog;
    }

    public static int getThemeId() {
        return R.style.CMainActivityTheme;
    }

}
