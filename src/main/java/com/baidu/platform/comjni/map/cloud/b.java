/*
 * Callback given to the async client for each request of one a instance. A network error becomes
 * code -3 and any other failure code 1, both passed to reportError. A successful body is stored in
 * lastResponse and parsed through onResponse on the main thread.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback
{
  final a center;

  b(a center)
  {
    this.center = center;
  }

  @Override
  public void onFailed(HttpClient.HttpStateError error)
  {
    int code;
    if (error == HttpClient.HttpStateError.NETWORK_ERROR)
      code = -3;
    else
      code = 1;
    this.center.reportError(code);
  }

  @Override
  public void onSuccess(String result)
  {
    this.center.lastResponse = result;
    if (this.center.isMainThread())
    {
      this.center.onResponse(result);
      return;
    }
    // Deliver the result on the main thread
    this.center.handler.post(new c(this, result));
  }
}
