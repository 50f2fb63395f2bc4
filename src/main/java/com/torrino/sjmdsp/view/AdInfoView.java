/*
 * Shows the logo, title, description, ad mark and state button of an ad in one block. Getters look
 * up each child by id on first use and cache it, and each setter writes only when the child
 * exists. Only the two-argument constructor, used when the view is inflated from XML, inflates the
 * info layout, so views built with the other constructors have no children and their setters do
 * nothing.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

public class AdInfoView extends AdRelativeLayout {

    public NetImageView logoImageView;
    public TextView titleTextView;
    public TextView descTextView;
    public StateButton stateButton;
    public AdMarkView adMarkView;

    public TextView getDescTextView() {
        // The lookup is cached on the first non-null result; a null result is looked up again on
        // the next call.
        if (descTextView == null)
            descTextView = this.findViewById(R.id.sjm_tt_ad_desc);
        return descTextView;
    }

    public NetImageView getLogoImageView() {
        if (logoImageView == null)
            logoImageView = this.findViewById(R.id.sjm_image_logo);
        return logoImageView;
    }

    public StateButton getStateButton() {
        if (stateButton == null)
            stateButton = this.findViewById(R.id.sjm_button_state);
        return stateButton;
    }

    public TextView getTitleTextView() {
        if (titleTextView == null)
            titleTextView = this.findViewById(R.id.sjm_tt_ad_title);
        return titleTextView;
    }

    public void setDesc(String desc) {
        // The null check lets this view work with layouts that leave out the description.
        if (getDescTextView() != null)
            getDescTextView().setText(desc);
    }

    public void setLogoUrl(String logoUrl) {
        if (getLogoImageView() != null)
            getLogoImageView().setImageURL(logoUrl);
    }

    public void setTitle(String title) {
        if (getTitleTextView() != null)
            getTitleTextView().setText(title);
    }

    public void setState(String state) {
        // The state button's text shows the ad's current action state, set by the owning video
        // views.
        if (getStateButton() != null)
            getStateButton().setText(state);
    }

    public AdInfoView(Context context) {
        super(context);
    }

    public AdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout as children of this view, which the getters'
        // findViewById calls depend on.
        LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_info, this, true);
        this.adMarkView = findViewById(R.id.sjm_view_adMark);
        // Sets a fully opaque white background for the ad mark inside the info block, replacing
        // its default grey.
        this.adMarkView.strokeColor="#FFFFFFFF";
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


}
