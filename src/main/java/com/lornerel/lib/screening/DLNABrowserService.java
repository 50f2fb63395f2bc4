package com.lornerel.lib.screening;

import dlna.screening.app.core.config.ScreeningConfigComponent;
import i.b.a.c_2;
import i.b.a.e.d_2;
import i.b.a.e.e_2;
import i.b.a.f.b.g_2;

/**
 * Browser service whose configuration supplies a ScreeningConfigComponent.
 */
public class DLNABrowserService extends e_2 {
    @Override
    public c_2 a() {
        return new d_2() {
            @Override
            public g_2 H() {
                return new ScreeningConfigComponent();
            }
        };
    }
}
