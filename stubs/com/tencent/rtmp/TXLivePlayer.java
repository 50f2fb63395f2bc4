package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Stand-in for the LiteAV SDK's live player (not served by any registry): only the snapshot
 * callback type the app uses with TXVodPlayer.snapshot.
 */
public class TXLivePlayer {

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
