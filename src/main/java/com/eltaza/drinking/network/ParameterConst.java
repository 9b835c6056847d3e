/*
 * String keys and fixed values for request parameters sent to the ranking server, plus a hash
 * parameter key and a hyphen delimiter.
 */
package com.eltaza.drinking.network;

public class ParameterConst
{
    /**
     * VALUE_ constants are strings even when numeric: a row count of twenty, and ten each before
     * and behind.
     */
    public static final String VALUE_ROW_COUNT		   = "20";
    public static final String VALUE_PAGE_RANK_SEND    = "unit_rank_send";
    public static final String VALUE_PAGE_TOTAL_RANK   = "unit_total_rank";
    public static final String VALUE_PAGE_DAY_RANK	   = "unit_day_rank";
    public static final String VALUE_OS 			   = "a";
    public static final String VALUE_BEFORE			   = "10";
    public static final String VALUE_BEHIND			   = "10";

    /**
     * Parameter names as sent; KEY_OS is upper case unlike the others and must be kept exactly as
     * written.
     */
    public static final String KEY_SCORE 		 = "score";
    public static final String KEY_STAGE 		 = "stage";
    public static final String KEY_ROW_COUNT	 = "row_count";
    public static final String KEY_NAME			 = "name";
    public static final String KEY_OS			 = "OS";
    public static final String KEY_DISPLAY_SIZE	 = "display_size";
    public static final String KEY_PAGE_ID       = "page_id";
    public static final String KEY_FINGERPRINT	 = "fingerprint";
    public static final String KEY_DEVICE		 = "device_info";
    public static final String KEY_BEFORE		 = "before";
    public static final String KEY_BEHIND		 = "behind";
    public static final String KEY_COMBO		 = "combo";

    /**
     * The hyphen delimiter and the key name for the hash parameter.
     */
    public static final String HASH_DELIMITER = "-";
    public static final String KEY_HASH = "hash";
}
