/*
 * Worker threads put finished HTTP requests on a concurrent queue. g_UpdateAsyncEvents empties it,
 * including requests added while it runs, calling each one's m_onComplete.
 */
package com.RenveRex.PigeonsTreat;

class bb_asyncevent
{
	static java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest> g_Done=new java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest>();
	public static int g_UpdateAsyncEvents()
	{
		// Each finished request is handed to its callback once, on the game thread.
		c_HttpRequest t_req=g_Done.poll();
		while(t_req!=null){
			t_req.m_onComplete.p_OnHttpRequestComplete(t_req);
			t_req=g_Done.poll();
		}
		return 0;
	}
}
