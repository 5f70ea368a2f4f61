/*
 * Base for a stream pair worked in the background: a ReadThread loop repeatedly hands the input
 * stream to the ReadWriteCallBack, while sendData, postEvent and asyncClose queue their work on a
 * shared cached thread pool. The streams are never opened here, only closed; init only starts the
 * read loop, which does nothing until a stream and a callback are set. Integer-keyed Event lists
 * let code signal stream events by number, and StatusCallback hears the result of close. Reading,
 * writing and event handling each hold their own lock, so a slow write does not stall the read
 * loop.
 */
package com.garnovex.device.base.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseAsyncIOStream {
	/**
	 * Static, so one pool serves every instance, and destroy does not shut it down.
	 */
	protected static final ExecutorService sExecutorService=Executors.newCachedThreadPool();
	
	public class ReadThread extends Thread{
		@Override
		public void run() {
			while(!isInterrupted()){
				try {
					// The 1 ms sleep is the loop's interruption point: an interrupt during the
					// sleep ends the loop through the catch, and one arriving at other times is
					// seen by isInterrupted on the next pass.
					Thread.sleep(1);
					synchronized (mInputStreamLocker) {
						if(mInputStream!=null && mReadWriteCallback!=null){
							mReadWriteCallback.read(mInputStream);
						}
					}
					
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
	
	/**
	 * 业务回调
	 */
	public interface ReadWriteCallBack{
		/**
		 * 读取数据时调用此方法
		 * @param inputStream 输入流
		 */
		public void read(InputStream inputStream);
		/**
		 * 写入数据时调用此方法
		 */
		public void write(OutputStream outputStream,byte[] data);
	}
	
	/**
	 * 状态回调
	 */
	public interface StatusCallback{
		/**
		 * 初始化回调
		 */
		public void onInit();
		
		/**
		 * 初始化失败回调
		 */
		public void onInitFailed(String err);
		
		/**
		 * 关闭回调
		 */
		public void onClose();
		/**
		 * 关闭失败回调
		 */
		public void onCloseFailed(String err);
	}
	
	/**
	 * 流事件
	 */
	public interface Event{
		public void onEvent();
		
	}
	
	protected InputStream mInputStream;
	protected OutputStream mOutputStream;
	protected final Object mLocker=new Object();
	protected final Object mInputStreamLocker=new Object();
	protected final Object mOutputStreamLocker=new Object();
	protected ReadThread mReadThread;
	protected final Map<Integer, List<Event>> mEventMap=new ConcurrentHashMap<Integer,List<Event>>();
	protected ReadWriteCallBack mReadWriteCallback;
	protected StatusCallback mStatusCallback;
	
	/**
	 * 发送数据
	 */
	public void sendData(final byte[] data){
		// Each call becomes a separate pool task, so with a cached pool two sends can reach the
		// callback in either order; the output lock only keeps their writes from overlapping.
		sExecutorService.submit(new Runnable() {
			@Override
			public void run() {
					synchronized (mOutputStreamLocker) {
						if(mOutputStream!=null && mReadWriteCallback!=null){
							mReadWriteCallback.write(mOutputStream, data);
						}
					}
			}
		});
	}
	
	/**
	 * 设置读写回调函数
	 */
	public void setReadWriteCallBack(ReadWriteCallBack callback){
		// A null callback is accepted and makes both the read loop and sendData skip their work.
		if(this.mReadWriteCallback!=null){
			synchronized (mReadWriteCallback) {
				this.mReadWriteCallback=callback;
			}
		}else{
			this.mReadWriteCallback=callback;
		}
	}
	
	/**
	 * 设置状态回调函数
	 */
	public void setStatusCallBack(StatusCallback callback){
		if(this.mStatusCallback!=null){
			synchronized (mStatusCallback) {
				this.mStatusCallback=callback;
			}
		}else{
			this.mStatusCallback=callback;
		}
	}
	
	/**
	 * 初始化
	 */
	public void init(){
		// A repeated init interrupts the previous read thread, so only the new loop keeps running
		// once the old one sees the interrupt.
		if(mReadThread!=null){
			mReadThread.interrupt();
			mReadThread=null;
		}
		mReadThread=new ReadThread();
		mReadThread.start();
	}
	
	/**
	 * 是否已打开
	 */
	public boolean isOpen(){
		// True when either stream is set, so a half-open pair still counts as open.
		return mInputStream!=null || mOutputStream!=null;
	}
	
	/**
	 * 抛送事件
	 */
	public void postEvent(final int what){
		sExecutorService.submit(new Runnable() {
			@Override
			public void run() {
					synchronized (mLocker) {
						// An unknown what is ignored; handlers for a known what run in
						// registration order.
						List<Event> events=mEventMap.get(what);
						if(events!=null){
							for(Event event:events){
								event.onEvent();
							}
						}
					}
			}
		});
	}
	
	/**
	 * 注册事件
	 * @param what 事件类型
	 */
	public void registerEvent(int what,Event event){
		if(event!=null){
			synchronized (mLocker) {
				// The list for a key is created on its first registration; the same event can be
				// added twice and then runs twice per post.
				List<Event> events=this.mEventMap.get(what);
				if(events!=null){
					events.add(event);
				}else{
					events=new LinkedList<BaseAsyncIOStream.Event>();
					events.add(event);
					this.mEventMap.put(what, events);
				}
			}
		}
	}
	
	public void unRegisterEvent(int what,Event event){
		if(event!=null){
			synchronized (mLocker) {
				List<Event> events=this.mEventMap.get(what);
				if(events!=null && events.contains(event)){
					events.remove(event);
				}
			}
		}
	}
	
	public void unRegisterEvent(int what){
		// Removes every handler registered for this what.
		if(this.mEventMap.containsKey(what)){
			synchronized (mLocker) {
				this.mEventMap.remove(what);
			}
		}
	}
	
	public void removeAllEvent(){
		synchronized (mLocker) {
			this.mEventMap.clear();
		}
	}
	
	/**
	 * 关闭流
	 */
	public synchronized void close(boolean runCallback){
		// Output is closed before input, and onClose runs only if both closes succeed. If one
		// throws, onCloseFailed gets its message. Either way, the finally block retries closing
		// the input and nulls both fields, so isOpen turns false.
		try{
			synchronized (mLocker) {
				if(mOutputStream!=null){
					mOutputStream.close();
					mOutputStream=null;
				}
				if(mInputStream!=null){
					mInputStream.close();
					mInputStream=null;
				}
				if(runCallback){
					if(this.mStatusCallback!=null){
						this.mStatusCallback.onClose();
					}
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
			if(runCallback){
				if(this.mStatusCallback!=null){
					this.mStatusCallback.onCloseFailed(e.getLocalizedMessage());
				}
			}
		}finally{
			if(mInputStream!=null){
				try{
					mInputStream.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
			mInputStream=null;
			mOutputStream=null;
		}
	}
	
	/**
	 * 异步关闭流
	 */
	public void asyncClose(final boolean runCallback){
		sExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				close(runCallback);
			}
		});
	}


	@Override
	protected synchronized void finalize() throws Throwable {
		destroy();
		super.finalize();
	}
	
	/**
	 * 销毁资源
	 */
	public void destroy(){
		// Closes without status callbacks, then interrupts the read loop.
		close(false);
		synchronized (mLocker) {
			if(mReadThread!=null){
				mReadThread.interrupt();
				mReadThread=null;
			}
		}
	}
}
