/*
 * An IEngine that also accepts a listener for audio RTC events.
 */
package com.daltavia.pins_rtc.interfaces;

public interface IRtcEngine extends IEngine  {

    void setRtcEventListener(IAudioRTCEventListener rtcEventListener);
}
