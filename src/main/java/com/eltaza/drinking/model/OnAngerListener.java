/*
 * Declares two callbacks, onAnger and onLeave, taking no arguments.
 */
package com.eltaza.drinking.model;

public interface OnAngerListener
{
    public void onAnger();
    public void onLeave();
}
