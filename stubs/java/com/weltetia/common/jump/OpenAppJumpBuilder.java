// Stand-in for the platform SDK's com.weltetia.common.jump.OpenAppJumpBuilder.
package com.weltetia.common.jump;

import android.content.Context;
import android.net.Uri;

import com.weltetia.sdk.deeplink.DeepLinkDispatch;

/**
 * Stand-in for the platform SDK's OpenAppJumpBuilder: a jump given as an open-app uri. It goes
 * through {@link DeepLinkDispatch}: a screen of this module is started, any other target is
 * kept there as a jump out of the module.
 */
public class OpenAppJumpBuilder {

    private final Uri uri;

    OpenAppJumpBuilder(Uri uri) {
        this.uri = uri;
    }

    public void jump(Context context) {
        DeepLinkDispatch.dispatch(context, uri == null ? null : uri.toString(), null, -1);
    }

    public static class Builder {
        private final Uri uri;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public OpenAppJumpBuilder build() {
            return new OpenAppJumpBuilder(uri);
        }
    }
}
