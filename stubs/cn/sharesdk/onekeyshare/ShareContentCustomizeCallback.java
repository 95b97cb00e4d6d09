// Stand-in for ShareSDK's ShareContentCustomizeCallback: adjusts the content for the platform
// before it is shared.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
