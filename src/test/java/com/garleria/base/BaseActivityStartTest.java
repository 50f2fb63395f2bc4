package com.garleria.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garleria.base.status.SwipeStatusViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BaseActivity sets up the status container and action bar and binds views before initViews and loadData. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityStartTest {

    @Test
    public void webViewScreenStartsInOrder() {
        Intent intent = new Intent().putExtra("title", "帮助").putExtra("url", "http://localhost/help");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // initViews set the title on the action bar made before it, inside the status container
        assertTrue(activity.getStatusViewContainer() instanceof SwipeStatusViewContainer);
        TextView title = activity.getActionBarView().findViewById(R.id.tv_actionbar_title);
        assertEquals("帮助", title.getText().toString());
        assertEquals(View.VISIBLE, activity.getActionBarView().getIvClose().getVisibility());
        // the fragment's views were bound before its initViews and loadData loaded the page
        assertNotNull(activity.mWebViewFragment.purchaseWebview);
        assertEquals("http://localhost/help", shadowOf(activity.mWebViewFragment.purchaseWebview).getLastLoadedUrl());
    }
}
