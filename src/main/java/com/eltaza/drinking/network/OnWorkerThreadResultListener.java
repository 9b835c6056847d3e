/*
 * Callback receiving a worker task's result code, error level and error text.
 */
package com.eltaza.drinking.network;

public interface OnWorkerThreadResultListener
{
    public void onWorkerThreadResult(int result, int errorLevel, String errorInfo);
}
