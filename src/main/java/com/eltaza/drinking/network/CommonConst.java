/*
 * Shared network constants: the ranking server address, the standard HTTP and HTTPS ports, and a
 * fifteen-second timeout in milliseconds.
 */
package com.eltaza.drinking.network;

public class CommonConst
{
    public static final String SERVER_URL = "https://ranking.example";
    public static final int    HTTP_PORT  = 80;
    public static final int    HTTPS_PORT = 443;
    public static final int    TIME_OUT   = (1000 * 15); /*タイムアウト15秒*/
}
