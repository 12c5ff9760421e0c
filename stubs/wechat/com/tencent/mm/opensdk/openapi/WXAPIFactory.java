// Stand-in for the WeChat OpenSDK's WXAPIFactory (billing): there is no WeChat app here, so
// registration is accepted and no request can be sent; nothing is ever paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /** Answers false: no WeChat app is installed to take the request. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
