/*
 * A row of the event_log table built from an AdItem and static SdkInfo values. The constructor
 * stamps a random UUID guid and saves the row through AdDatabase, so creating an EventLog stores
 * it. The setters change fields in memory only, and save must be called again to store those
 * changes.
 */
package app.report.dsp;

import java.io.Serializable;
import java.util.UUID;

import sjm.xuitls.db.annotation.Column;
import sjm.xuitls.db.annotation.Table;

import app.ad.db.AdDatabase;
import app.ad.model.AdItem;
import app.config.SdkInfo;

@Table(name = "event_log")
public class EventLog implements Serializable {

	@Column(name = "guid")
	public String	guid;

	@Column(name = "sjm_id")
	public String	sjmId;

	@Column(name = "trade_id")
	public String	tradeId;

	@Column(name = "sjm_ad_id")
	public String	sjmAdId;

	@Column(name = "ad_item_id")
	public String	adItemId;
	@Column(name = "sdk_version")
	public String	sdkVersion;

	@Column(name = "ad_type")
	public String	adType;

	@Column(name = "event")
	public String	event;

	@Column(name = "message")
	public String	message;

	/**
	 * adItem must be non-null. The save runs on the constructing thread, and a failure there
	 * propagates to the caller.
	 */
	public EventLog(AdItem adItem, String eventValue, String ua) {

		this.sdkVersion = SdkInfo.appVersion;
		this.sjmId = SdkInfo.sdkId;
		this.tradeId = adItem.tradeId;
		this.sjmAdId = adItem.sjmAdId;
		this.adItemId = adItem.itemId;
		this.adType = adItem.adType;

		this.event = eventValue;
		this.message = ua;

		this.setTime(System.currentTimeMillis());
		this.setGuid(UUID.randomUUID().toString());
		save();
	}


	public final void save() {
		AdDatabase.getInstance().save(this);
	}

	public void setAdItemId(String adItemId) {
		this.adItemId = adItemId;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setTime(long currentTimeMillis) {
		// The time is not stored.
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setMessage(String message) {
		this.message = message;

	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;

	}

	public void setSjmAdId(String aid) {
		this.sjmAdId = aid;
	}

	public void setSjmId(String sjmId) {
		this.sjmId = sjmId;
	}

	@Override
	public String toString() {
		// Returns fixed text that contains no field values.
		return "====";
	}
}
