package com.tencent.tmediacodec.util;

import androidx.annotation.NonNull;

import com.tencent.liteav.base.util.LiteavLog;

/**
 * 日志打印类，控制日志输出级别，实际日志打印在 LiteavLog 完成
 *
 */
public final class TMediaCodecLog {

  /**
   * 当前日志输出级别
   */
  public static int logLevel = 5;

  /**
   * 是否允许输出日志
   */
  public static boolean enabled = true;

  /**
   * 打印日志
   *
   * @param tag 日志 TAG
   * @param msg 日志内容
   */
  public static void log(@NonNull String tag, @NonNull String msg) {
    // Debug output counts as level 3, so it prints only when logLevel is 3 or lower. The default
    // of 5 keeps it silent.
    if (enabled && 3 >= logLevel) {
      LiteavLog.d("TMediaCodec." + tag, msg);
    }
  }
}
