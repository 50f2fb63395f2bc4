/*
 * An empty FileProvider subclass, so every file-sharing behaviour comes unchanged from androidx
 * FileProvider.
 */
package com.torrino.zhuanzhuan;

import androidx.core.content.FileProvider;

public class APKProvider extends FileProvider {
}
