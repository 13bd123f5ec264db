/*
 * Receives a recorder's start and stop events and each buffer of recorded bytes.
 */
package com.zenvitra.gwc.Voice.Interface;

public interface IRecordCallBack {

    void onRecordStarted();

    void onRecordStopped();

    void onRecordContentRecevied(byte[] date);
}
