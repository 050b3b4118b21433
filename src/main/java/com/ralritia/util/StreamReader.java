/*
 * Reads a whole stream as GBK text and returns each line followed by a newline, so any non-empty
 * result ends with a newline and all line terminators become \n.
 */
package com.ralritia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 从InputStream读取字符串的工具类。
 */

public class StreamReader {

    /**
     * 读出字符串。
     *
     * @param inStream
     *            输入流文件
     * @return 返回读出的字符串
     */
    public static String readStream(InputStream inStream) {
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(inStream, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(in);
        StringBuffer temp = new StringBuffer("");
        String line;
        // A read error is logged and the text read so far is returned; the stream is never closed
        // here, so the caller still owns it.
        try {
            while ((line = reader.readLine()) != null) {
                temp.append(line);
                temp.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return temp.toString();
    }

}
