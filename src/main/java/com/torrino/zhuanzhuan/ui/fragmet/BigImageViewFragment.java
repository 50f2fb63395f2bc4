/*
 * Fragment built on the big-image layout and created through newInstance, which stores the image
 * URL in its arguments under "imgUrl". initViews and loadData are empty, so the URL is not read
 * anywhere in this class.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;

import com.garleria.base.http.fragment.BaseFragment;
import com.torrino.baozi.cy.R;

public class BigImageViewFragment extends BaseFragment {

    public static BigImageViewFragment newInstance(String imgUrl) {
        BigImageViewFragment fragment = new BigImageViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getResId() {
        return R.layout.fragment_big_image_view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }
}
