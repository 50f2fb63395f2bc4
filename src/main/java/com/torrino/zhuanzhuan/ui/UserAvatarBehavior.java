/*
 * Declares a coordinator layout behavior that overrides no callbacks.
 */
package com.torrino.zhuanzhuan.ui;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class UserAvatarBehavior extends CoordinatorLayout.Behavior {
}
