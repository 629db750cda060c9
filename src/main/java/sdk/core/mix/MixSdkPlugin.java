/*
 * Concrete plugin that reports its name as "SdkMix" and gives every abstract hook an empty body,
 * so calls routed to it, including "login" from callFunc, do nothing.
 */
package sdk.core.mix;

import android.content.Intent;
import android.support.annotation.NonNull;

import sdk.core.BaseSdkPlugin;

public class MixSdkPlugin extends BaseSdkPlugin {


    @Override
    public String getSdkName()
    {
        // SdkTypeReporter sends this name as the first setSdkType argument.
        return "SdkMix";
    }


    @Override
    public void onFunction(String[] paramsArray) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
