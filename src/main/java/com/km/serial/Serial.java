/*
 * Drives a serial port through native code: openPort gets a FileDescriptor from the native open
 * and wraps it in input and output streams that send and recv use, and closePort passes control to
 * the native close. Before openPort, send only logs and recv returns an empty array.
 */
package com.km.serial;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Serial {

    private FileDescriptor mFd;
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;

    /**
     * When true, recv keeps polling until its timeout instead of stopping at the first quiet poll
     * after data.
     */
    private boolean block = false;

    public void closePort(){
        Log.d("TTT","closePort");
        if(mFd!=null){
            close();
        }
    }

    public void openPort(int port, int baudrate, int size, int check, int stopbit){
        Log.d("TTT",String.format("openPort %d %d %d %d %d",port,baudrate,size,check,stopbit));
        //打开设备并且配置串口
        mFd= open(port,baudrate,size,check,stopbit);
        //打开输入输出流
        mFileInputStream = new FileInputStream(mFd);
        mFileOutputStream = new FileOutputStream(mFd);
    }

    public FileInputStream getmFileInputStream(){
        return mFileInputStream;
    }
    public FileOutputStream getmFileOutputStream(){
        return mFileOutputStream;
    }

    //发送
    public void send(byte[] bytes) throws IOException {
        if(mFileOutputStream==null){
            showMessage("send 串口未打卡");
            return;
        }
        showMessage("send "+bytes.length);
        mFileOutputStream.write(bytes,0,bytes.length);
    }

    //接收
    public byte[] recv(int timeout) throws IOException {
        if(mFileInputStream==null){
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        long time=System.currentTimeMillis();
        while(true){
            int len=mFileInputStream.available();
            // Reads while bytes wait, while nothing is collected yet, or on every pass when
            // blocking; otherwise it returns at the first quiet poll after data. E.g. timeout 500
            // with no data: it polls about every 50 ms, then returns an empty array after about
            // 500 ms.
            if(len>0 || baos.size()<=0 || block){
                byte[] readBuf= new byte[len];
                int nlen=mFileInputStream.read(readBuf);
                if(nlen>0){
                    baos.write(readBuf,0,nlen);
                }
                if(System.currentTimeMillis()-time<timeout){
                    try {Thread.sleep(50);} catch (InterruptedException e) {e.printStackTrace();}
                }else{
                    break;
                }
            }else{
                break;
            }
        }
        return baos.toByteArray();
    }

    public boolean isBlock(){
        return block;
    }

    public void setBlock(boolean block){
        this.block = block;
    }

    private void showMessage(String info){
        Log.d("TTT",info);
    }

    //打开串口
    private static native FileDescriptor open(int port, int baudrate, int size, int check, int stopbit);
    //关闭串口
    private native void close();

    //装载库
    static {
        // Loads the serial library when the class is initialised, before open or close can be
        // called.
        System.loadLibrary("serial");
    }
}
