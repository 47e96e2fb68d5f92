/*
 * Saves one Java-serialized object to a file and reads it back, using object streams wrapped
 * around plain file streams. getObject and saveObject are separate static calls that share only
 * the file format, so getObject can read what saveObject wrote. Both create the file if it does
 * not exist. Both catch every exception and print its stack trace, so callers see failure only as
 * a null result or an unchanged or partial file.
 */
package com.lanbero.gamesdk.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSaveUtils {

    /**
     * 從本地讀取 Object 類型的文件
     * @param file
     * @return Object
     */
    public static Object getObject (File file) {
        // Stays null unless readObject succeeds, so null is how every failure reaches the caller.
        Object object = null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            // 判斷文件是否存在
            if (!file.exists()) {
                // A newly created file is empty, so the ObjectInputStream constructor below
                // reaches end of file and throws. The catch then makes the method return null, for
                // example on first use.
                file.createNewFile();
            }

            // 獲取文件
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            object = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream!= null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }if (objectInputStream!= null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * 保存 Object 類型的數據到文件中
     * @param file
     * @param data
     */
    public static void saveObject(File file, Object data) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {

            // 獲取文件
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the file for output truncates what it held, so a failed writeObject can
            // leave it empty or partly written.
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // data and every object it references must be serializable; otherwise the exception is
            // printed and no usable object is stored.
            objectOutputStream.writeObject(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream!= null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }if (objectOutputStream!= null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
