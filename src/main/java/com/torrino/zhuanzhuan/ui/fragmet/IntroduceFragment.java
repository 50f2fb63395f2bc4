/*
 * Shows a video's details as text: onMovieDetailsChanged fills the bound views from a VideoEntity,
 * and the close icon asks the hosting PlayActivity to show its fragment at index 0. The fragment
 * makes no requests of its own.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.http.fragment.BaseFragment;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.widget.MainTitleView;

public class IntroduceFragment extends BaseFragment {
    @BindView(R.id.tv_movie_name)
    public TextView tvTitle;
    @BindView(R.id.tv_second_title)
    public TextView tvSecondTitle;
    @BindView(R.id.tv_introduce)
    public TextView tvIntroduce;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    @BindView(R.id.tv1)
    public MainTitleView tv1;
    @BindView(R.id.tv_daoyan)
    public TextView tvDaoyan;
    @BindView(R.id.tv_actor)
    public TextView tvActor;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_area)
    public TextView tvArea;


    /**
     * Last entity passed to onMovieDetailsChanged; null until that first call.
     */
    public VideoEntity detail;

    @Override
    public int getResId() {
        return R.layout.fragment_introduce;
    }

    @Override
    public void initViews() {
    }

    public static IntroduceFragment newInstance() {
        return new IntroduceFragment();
    }

    /**
     * Views must already be bound, and getVod_class must be non-null since replace is called on
     * it. For class "动作,喜剧", year 2019 and area "美国", the second title reads "动作 喜剧/2019/美国" and
     * the type line reads "类型：动作/喜剧".
     */
    public void onMovieDetailsChanged(VideoEntity detail) {
        this.detail = detail;
        tvTitle.setText(detail.getVod_name());
        tvSecondTitle.setText(detail.getVod_class().replace(",", " ")
                + "/" + detail.getVod_year()
                + "/" + detail.getVod_area());
        tvIntroduce.setText(detail.getVod_blurb());
        // The score is shown with "分" appended, so 8.5 becomes "8.5分".
        tv_score.setText(detail.getVod_douban_score() + "分");
        tvDaoyan.setText("导演：" + detail.getVod_director());
        tvType.setText("类型：" + detail.getVod_class().replace(",", "/"));
        tvActor.setText("主演：" + detail.getVod_actor());
        tvArea.setText("地区：" + detail.getVod_area());
    }

    /**
     * The host must be a PlayActivity; any other host makes the cast throw ClassCastException.
     */
    @OnClick(R.id.iv_introduce_close)
    public void onClick() {
        ((PlayActivity) getActivity()).showFragmentByIndex(0);
    }


    @Override
    public void loadData() {

    }
}
