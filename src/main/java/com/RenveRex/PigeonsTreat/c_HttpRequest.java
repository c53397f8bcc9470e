/*
 * Sends one HTTP request on its own daemon thread and keeps the body as UTF-8 text. Any failure,
 * including a ten-second connect or read timeout, leaves the text empty. The request then queues
 * itself in bb_asyncevent, whose next drain calls m_onComplete.
 */
package com.RenveRex.PigeonsTreat;

class c_HttpRequest extends Object
{
	String m_method="";
	String m_url="";
	c_IOnHttpRequestComplete m_onComplete;
	String m_text="";
	public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_onComplete)
	{
		m_method=t_method;
		m_url=t_url;
		m_onComplete=t_onComplete;
		return this;
	}
	public final int p_Send()
	{
		// The request runs off the game thread; bb_asyncevent hands it back to the game thread.
		Thread t_thread=new Thread(()->{
			try{
				java.net.HttpURLConnection t_con=(java.net.HttpURLConnection)new java.net.URL(m_url).openConnection();
				t_con.setRequestMethod(m_method);
				t_con.setConnectTimeout(10000);
				t_con.setReadTimeout(10000);
				try(java.io.InputStream t_in=t_con.getInputStream()){
					m_text=new String(t_in.readAllBytes(),java.nio.charset.StandardCharsets.UTF_8);
				}
			}catch(Exception t_ex){
				m_text="";
			}
			// Queued only after m_text is final on both paths. Passing it through the concurrent
			// queue makes that text visible to the thread that polls it.
			bb_asyncevent.g_Done.add(this);
		});
		// A daemon thread does not keep the program running after the window closes.
		t_thread.setDaemon(true);
		t_thread.start();
		return 0;
	}
	public final String p_ResponseText()
	{
		return m_text;
	}
}
