package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for the LiteAV SDK's VOD player listener (not served by any registry).
 */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
