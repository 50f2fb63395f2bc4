package com.garleria.base;

/**
 * App constants.
 */
public class Constants {

    /**
     * Base URL of the backend: a setting (system property "zhuanzhuan.base_url"); by default the
     * backend replacement on this machine.
     */
    public static String BASE_URL = System.getProperty("zhuanzhuan.base_url", "http://localhost:8360/");
}
