/*
 * Declares one boolean query, isLeave, for implementers to answer.
 */
package com.eltaza.drinking.model;

public interface IsLeaveListener
{
    public boolean isLeave();
}
