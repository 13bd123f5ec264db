/*
 * Wraps a voice frame in the downlink packet described above. The tag, a packet length, the id
 * taken from the bundle, the current time in milliseconds, the frame length and the frame itself
 * are copied in that order into one array.
 */
package com.zenvitra.gwc.Voice.Protocol;

import android.os.Bundle;

import com.zenvitra.gwc.Util.CodeUtil;
import com.zenvitra.gwc.Util.LoggerUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Objects;

/**
 * 下行传输协议
 * <p>
 * <p></p>
 * <p><code>
 * -------------------------------------------------------------------------
 * | 分类名称        |   参数名称    |  字节长度       |  参数含义              |
 * -------------------------------------------------------------------------
 * |   固定字段      |    tag       |  5字节           | 固定字符：”AUDIO”
 * |   固定字段      |   length     |  2字节           | 不含tag和本字段的数据包长度
 * |   可变字段      |    id        |  1+id长度         | ID长度+ID
 * |   固定字段      |   time       |  8字节           | 时间戳（毫秒）
 * -------------------------------------------------------------------------
 * |           |   语音帧长度     |   2字节            |不含协议头的长度
 * -------------------------------------------------------------------------
 * |           |   语音帧内容     |   N字节            |
 * -------------------------------------------------------------------------
 * </code></p>
 */
public class AudioDownLinkProtocol {

    /**
     * Maps each character to one byte, so the 5-character tag gives exactly 5 bytes.
     */
    private static final String Charset = "ISO-8859-1";

    /**
     * Example: an id of "ab" and a 320-byte frame, with the 8-byte time and 2-byte lengths from
     * the table, give dataLen 1 + 2 + 8 + 2 + 320 = 333 and a 340-byte packet once the 7 header
     * bytes are added.
     */
    public static byte[] generateDateAfterProtocol(byte[] payload, Bundle bundle) throws UnsupportedEncodingException {
        //协议头Tag
        String Tag = "AUDIO";
        //转码
        byte[] tag = Tag.getBytes(Charset);
        if (tag.length != 5) {
            LoggerUtil.Throw(new IllegalArgumentException("Audio Len must be 5"));
        }

        // 2.ID
        String idString = (String) bundle.get("id");
        if (idString == null) {
            LoggerUtil.Throw(new NullPointerException("id cannot be null"));
        }
        // requireNonNull throws NullPointerException when no id is present, whatever
        // LoggerUtil.Throw did.
        byte[] id = Objects.requireNonNull(idString).getBytes(Charset);

        // 3.load
        //1. 计算ID的长度
        int lengthOfid = id.length;
        //2. ts
        byte[] time = CodeUtil.long2Bytes(new Date().getTime());
        // 3. 计算语音帧的长度
        short lentOfDucuments = (short) payload.length;
        //4. 语音帧长度标识
        byte[] byteLEN = CodeUtil.short2Byte(lentOfDucuments);

        //5.计算数据包长度
        short dataLen = (short) (1 + (lengthOfid) + (time.length) + (byteLEN.length) + (payload.length));

        //6.定义数据包长度的缓存数组（包头：5+2  包体 N）
        byte[] tmpPack = new byte[(short) (dataLen + 7)];
        //用来截取数据
        int index = 0;
        //填数Tag
        System.arraycopy(tag, 0, tmpPack, index, tag.length);

        //填数据包的长度
        index += tag.length;
        // Copies byteLEN.length bytes of the encoded dataLen, so the packet length has the same
        // width as the frame length field.
        System.arraycopy(CodeUtil.short2Byte(dataLen), 0, tmpPack, index, (byteLEN.length));

        //填数据ID的长度
        index += byteLEN.length;
        // The cast keeps only the low 8 bits, so an id of 256 bytes would be recorded as length 0.
        tmpPack[index] = (byte) (lengthOfid);
        //填数据ID
        index += 1;
        System.arraycopy(id, 0, tmpPack, index, (lengthOfid));

        //填数据日期
        index += lengthOfid;
        System.arraycopy(time, 0, tmpPack, index, (time.length));


        //填语音帧的长度
        index += time.length;
        System.arraycopy(CodeUtil.short2Byte(lentOfDucuments), 0, tmpPack, index, (byteLEN.length));


        //填语音帧
        index += byteLEN.length;
        // lentOfDucuments is the payload length cast to short, so frames longer than 32767 bytes
        // wrap in both length fields.
        System.arraycopy(payload, 0, tmpPack, index, lentOfDucuments);
        return tmpPack;
    }
}
