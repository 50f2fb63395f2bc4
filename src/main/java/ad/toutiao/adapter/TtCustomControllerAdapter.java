/*
 * Adapts a DeviceInfoGateway.DeviceInfoPolicy to the ad SDK's TTCustomController. Every permission
 * question and device identifier that the SDK asks for is answered by the policy. Location
 * requests get a TtLocationProviderAdapter, which reads back through this controller's policy
 * field.
 */
package ad.toutiao.adapter;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

import app.util.DeviceInfoGateway;

public class TtCustomControllerAdapter extends TTCustomController {

    /**
     * This field is shared with TtLocationProviderAdapter, which reads coordinates from it each
     * time the SDK asks for latitude or longitude.
     */
    public final DeviceInfoGateway.DeviceInfoPolicy policy;

    public TtCustomControllerAdapter(TtSdkInitAdapter initAdapter, DeviceInfoGateway.DeviceInfoPolicy canUseInfo) {
        this.policy = canUseInfo;
    }

    @Override
    public boolean isCanUseLocation() {
        return policy.canReadLocation();
    }

    @Override
    public LocationProvider getTTLocation() {
        // Each call creates a new provider. The provider holds this controller and looks up the
        // policy's location again on every coordinate request.
        return new TtLocationProviderAdapter(this);
    }

    @Override
    public boolean isCanUsePhoneState() {
        return policy.canUsePhoneState();
    }

    @Override
    public String getDevImei() {
        return policy.getImei();
    }

    @Override
    public String getDevOaid() {
        return policy.getOaid();
    }
    @Override
    public boolean isCanUseWifiState() {
        return policy.canUseMacAddress();
    }

    @Override
    public String getMacAddress() {
        return policy.getMacAddress();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return policy.canUseStoragePermission();
    }

    /**
     * The SDK asks here whether it may read the list of installed packages, and the policy gives
     * the answer.
     */
    @Override
    public boolean alist() {
        return policy.canReadInstalledPackages();
    }
}
