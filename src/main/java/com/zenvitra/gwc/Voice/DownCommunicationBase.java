package com.zenvitra.gwc.Voice;

/**
 * 下行语音通知
 */
public class DownCommunicationBase {
}
