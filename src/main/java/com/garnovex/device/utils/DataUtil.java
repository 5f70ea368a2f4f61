/*
 * Round-trips objects through Java serialization: objectToBytes writes one object to a byte array
 * and bytesToObject reads the first object back. The object graph must be Serializable or
 * writeObject throws; try-with-resources closes both streams.
 */
package com.garnovex.device.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DataUtil
{
    public static byte[] objectToBytes(Object object) throws IOException {
        try(ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo)) {
            oo.writeObject(object);
            oo.flush();
            return bo.toByteArray();
        }
    }


    public static Object bytesToObject(byte[] bytes) throws IOException, ClassNotFoundException
    {
        try(ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi)) {
            return oi.readObject();
        }
    }
}
