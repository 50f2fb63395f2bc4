package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's image engine type (not served by any registry). The stand-in picker hands
 * picking to the system, which draws its own thumbnails, so no engine member is called.
 */
public interface ImageEngine {
}
