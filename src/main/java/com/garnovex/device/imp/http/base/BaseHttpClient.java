/*
 * Wraps an HttpURLConnection as an asynchronous IO stream. A constructor fixes either an existing
 * connection or a target URL. init opens and connects the connection and stores its output and
 * input streams in the inherited stream fields. close disconnects it. Success or failure of setup
 * is reported through the inherited status callback.
 */
package com.garnovex.device.imp.http.base;

import com.garnovex.device.base.io.BaseAsyncIOStream;
import com.garnovex.device.imp.http.content.HttpContent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public class BaseHttpClient extends BaseAsyncIOStream {
	/**
	 * Receives the opened but not yet connected connection, which is the last point where
	 * pre-connect settings can be applied.
	 */
	public interface ConnectionParamsSetCallback{
	public void setConnectionParams(HttpURLConnection connect);
	}

	private URL mURL;
	private String mURLStr;
	private Proxy mProxy = Proxy.NO_PROXY;
	private HttpURLConnection mConnection;
	private HttpContent mContent;
	private ConnectionParamsSetCallback mCallback;
	
	public BaseHttpClient(HttpURLConnection connection,HttpContent content){
		mConnection = connection;
		mURL = connection.getURL();
		mContent = content;
	}
	
	public BaseHttpClient(URL url,HttpContent content){
		mURL    = url;
		mContent = content;
	}
	
	public BaseHttpClient(String url,HttpContent content) throws MalformedURLException{
		this(new URL(url),content);
	}

	public void setConnectionParamsCallback(ConnectionParamsSetCallback callback){
		mCallback = callback;
	}
	/**
	 * Runs inside the setup body under the lock, just before connect. It is skipped when content
	 * is null, even if a callback is set.
	 */
	private void setConnectionParams(){
		if(mContent != null){
			if(mCallback != null) {
				mCallback.setConnectionParams(mConnection);
			}
		}
	}

	private class InitThread extends Thread{
		@Override
		public void run() {
			super.run();
			synchronized (mLocker){
				boolean bInitSuccess = false;
				String description = "";
				try {
					// Clears any earlier connection first. Because close nulls mConnection, a
					// connection passed to the constructor is disconnected here, and a new one is
					// opened from its URL.
					close(false);
					if(mConnection == null){
						if(mURL == null){
							mURL = new URL(mURLStr);
						}
						mConnection = (HttpURLConnection)mURL.openConnection(mProxy);
					}
					if(mConnection != null){
						setConnectionParams();
						mConnection.connect();
						// Output is requested before input. HttpURLConnection throws a
						// ProtocolException, caught below as an IOException, when output was not
						// enabled on the connection.
						mOutputStream = mConnection.getOutputStream();
						mInputStream  = mConnection.getInputStream();
						bInitSuccess = true;
						if(mStatusCallback != null){
							mStatusCallback.onInit();
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					// Only IO failures carry a message; a malformed URL reports an empty
					// description.
					description = e.getLocalizedMessage();
					e.printStackTrace();
				}
				if(!bInitSuccess) {
					if(mStatusCallback != null){
						mStatusCallback.onInitFailed(description);
					}
					close(false);
				}
				}
			}

	}

	@Override
	public void init() {
		super.init();
		// Calls run directly rather than starting the thread, so setup happens on the calling
		// thread and init returns after it ends.
		new InitThread().run();
	}

	@Override
	synchronized public void close(boolean runCallback) {
		super.close(runCallback);
		if(mConnection != null){
			mConnection.disconnect();
			mConnection = null;
		}
	}

}
