package com.garleria.base.http.fragment;

/**
 * A MultifunctionalFragment that also reports the first time it becomes visible to the user
 * (resumed, not hidden and, inside a pager, the current page), for loading data late.
 */
public abstract class MultifunctionalLazyLoadFragment extends MultifunctionalFragment {

    private boolean firstVisibleDone;

    public void onFragmentFirstVisible() {
    }

    private void checkFirstVisible() {
        if (!firstVisibleDone && isResumed() && !isHidden() && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible();
    }
}
