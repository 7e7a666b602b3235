/*
 * A command-line helper that turns a tab-separated channel list into Gradle product flavor blocks
 * and prints them to standard output. main reads a fixed file path. Each line becomes one block
 * named by its first column. The second and third columns fill two channel-id build config fields,
 * and the first column also fills CHANNEL_NAME.
 */
package com.teldabex.cn.android.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 工具类生成product factor
 *
 */
public class GenChannel {
    public static void main(String[] args) {
        String filePath = "/Users/builder/sampleproject/app/channel.txt";
        readFileByLines(filePath);
    }

    /**
     * 以行为单位读取文件，常用于读面向行的格式化文件
     *
     * @param fileName 文件名
     */
    public static void readFileByLines(String fileName) {
        File file = new File(fileName);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                StringBuffer sb = new StringBuffer();
                // Each line needs at least three tab-separated fields; fewer throw
                // ArrayIndexOutOfBoundsException, which the IOException catch does not handle. For
                // example, the line "a\tb\tc" prints a block named a with ids b and c.
                String[] split = tempString.split("\t");
                sb.append("  " + split[0] + "{\n" +
                        "            buildConfigField \"String\", \"UMENG_CHANNEL_ID\", \"\\\"" + split[1] + "\\\"\"\n" +
                        "            buildConfigField \"String\", \"TALK_CHANNEL_ID\", \"\\\"" + split[2] + "\\\"\"\n" +
                        "            buildConfigField \"String\", \"CHANNEL_NAME\", \"\\\"" + split[0] + "\\\"\"\n" +
                        "        }");
                System.out.println(sb.toString());
            }
            // Closing here and again in finally is harmless, because a second close on a
            // BufferedReader has no effect.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
    }
}
