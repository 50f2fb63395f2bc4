/*
 * Supplies coordinates to the ad SDK from the device-info policy held by a
 * TtCustomControllerAdapter.
 */
package ad.toutiao.adapter;

import com.bytedance.sdk.openadsdk.LocationProvider;

public class TtLocationProviderAdapter implements LocationProvider {

    public final TtCustomControllerAdapter controller;

    public TtLocationProviderAdapter(TtCustomControllerAdapter controller) {
        this.controller = controller;
    }

    @Override
    public double getLatitude() {
        // When the policy has no location, both coordinates fall back to 0. getLocation is called
        // twice, so the check and the read each ask the policy separately.
        if(controller.policy.getLocation() != null){
            return controller.policy.getLocation().getLatitude();
        }else {
            return 0;
        }
    }

    @Override
    public double getLongitude() {
        if(controller.policy.getLocation() != null){
            return controller.policy.getLocation().getLongitude();
        }else {
            return 0;
        }
    }
}
