/*
 * Reports the average frames per second since construction, as each getFrameRate call counts one
 * frame and adds the elapsed milliseconds.
 */
package com.eltaza.drinking.game;

class FrameRate {
    long mPrevTime = System.currentTimeMillis();
    long mFrame = 0;
    long mTime = 0;
        
    public FrameRate() {
    }
        
    public float getFrameRate() {
        long time = System.currentTimeMillis();
        mTime += time - mPrevTime;
        mFrame++;
        mPrevTime = time;
            
        return (float) mFrame / mTime * 1000;
    }
}
