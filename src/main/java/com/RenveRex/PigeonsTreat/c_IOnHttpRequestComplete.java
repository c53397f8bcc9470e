/*
 * Callback handed a finished c_HttpRequest, whose body p_ResponseText returns.
 */
package com.RenveRex.PigeonsTreat;

interface c_IOnHttpRequestComplete
{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
