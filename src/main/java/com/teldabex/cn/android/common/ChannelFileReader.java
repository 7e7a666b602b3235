/*
 * Prints the first tab-separated column of each line of a text file to standard output.
 * printDefaultChannels ignores its arguments and reads a fixed path. printFirstColumn does the
 * reading, prints the stack trace of any IO error instead of throwing it, and closes the reader in
 * finally.
 */
package com.teldabex.cn.android.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读取channel 文本，输出每行第一列的渠道
 */
public class ChannelFileReader {
    public static void printDefaultChannels(String[] args) {
        // 替换为你的文件路径
        String filePath = "/Users/builder/exampleandroid/ExampleApp/app/channel.txt";
        printFirstColumn(filePath);
    }

    public static void printFirstColumn(String filePath) {
        File file = new File(filePath);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;

            // 每次读取一行
            while ((tempString = reader.readLine()) != null) {
                // 获取每行的第一列数据（以制表符分隔）
                String[] parts = tempString.split("\t");
                // split always returns at least one element, so an empty line prints an empty line
                // and a line without tabs prints in full.
                String firstColumn = parts[0];

                // 打印第一列数据
                System.out.println(firstColumn);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭 reader
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
