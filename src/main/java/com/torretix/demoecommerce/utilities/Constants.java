/*
 * Shared values for the app: a splash delay, a logging switch, numeric service IDs, the single
 * service endpoint, a preference-file name and string keys. The service IDs are passed as
 * serviceID to IParseListener callbacks, so each ID must stay distinct.
 */
package com.torretix.demoecommerce.utilities;

public class Constants {
    /**
     * This field is not final, so any code can change it while the app runs.
     */
    public static int SPLASH_TIME_OUT = 3000;
    public static final boolean logMessageOnOrOff = true;
    /**
     * The IDs run from 1 to 20 without gaps; reusing a value would make two requests look alike to
     * a listener.
     */
    public static final int SERVICE_REGISTRATION = 1;
    public static final int SERVICE_LOGIN = 2;
    public static final int SERVICE_FORGOT_PASSWORD = 3;
    public static final int SERVICE_PRODUCTSLIDERNAMES = 4;
    public static final int SERVICE_PRODUCTS = 5;
    public static final int SERVICE_PRODUCTDETAILS = 6;
    public static final int SERVICE_ADDTOCART = 7;
    public static final int SERVICE_CARTDETAILS = 8;
    public static final int SERVICE_VIEWORDERS = 9;
    /**
     * This constant has no SERVICE_ prefix but belongs to the same ID sequence.
     */
    public static final int SINGLE_ORDERADD = 10;
    public static final int SERVICE_CONTENT = 11;
    public static final int SERVICE_CHANGEPASSWORD = 12;
    public static final int SERVICE_ADDADDRESS = 13;
    public static final int SERVICE_GETADDRESS = 14;
    public static final int SERVICE_DELETE = 15;
    public static final int SERVICE_PROMOCODE = 16;
    public static final int SERVICE_SUBCATEGORIES_ONE = 17;
    public static final int SERVICE_SUBCATEGORIES_TWO = 18;
    public static final int SERVICE_PRODUCTS_ONE = 19;
    public static final int SERVICE_PRODUCTS_TWO = 20;

    /**
     * Every request goes to this one URL.
     */
    public static final String BASE_URL = "https://shop.example/api/ws/ws_servicess.php";
    public static final String AMOUNT = "AMOUNT";
    /**
     * Renaming this value points the app at a different preference file, so values saved under the
     * old name are no longer read.
     */
    public final static String APP_PREF = "srmart_new_preff";
    /**
     * Each of these keys has a value equal to its own name.
     */
    public static final String CARTCOUNT = "CARTCOUNT";
    public static final String USER_ID = "USER_ID";
    public static final String SUB_CATEGORY_TITLE = "SUB_CATEGORY_TITLE";
    public static final String MOBILE = "MOBILE";
    public static final String EMAIL = "EMAIL";
    public static final String F_NAME = "F_NAME";
    public static final String L_NAME = "L_NAME";
    public static final String PROMOID = "PROMOID";
    public static final String REFEREDBY = "REFEREDBY";
}
