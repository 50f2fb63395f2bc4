/*
 * A Thread holding one EventLog; run calls prepare and then spins until another thread sets
 * connected to true.
 */
package app.report.dsp;

import android.util.Log;

public class ReportThread extends Thread {

	public EventLog	eventLog;
	public boolean		connected;

	public ReportThread(EventLog eventLog) {
		this.eventLog = eventLog;
	}

	// No preparation is done here.
	public void prepare() {
		if (eventLog == null) {

		}
	}

	@Override
	public void run() {
		Log.i(Thread.currentThread().getName(), "----Start to connect:");

		try {
			this.prepare();
			// Busy-waits until connected is set.
			while (!connected) {
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
