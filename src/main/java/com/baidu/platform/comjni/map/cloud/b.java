package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback
{
  final a a_4;

  b(a center)
  {
    this.a_4 = center;
  }

  @Override
  public void onFailed(HttpClient.HttpStateError error)
  {
    int code;
    if (error == HttpClient.HttpStateError.NETWORK_ERROR)
      code = -3;
    else
      code = 1;
    a.access$5500(this.a_4, code);
  }

  @Override
  public void onSuccess(String result)
  {
    this.a_4.g = result;
    if (this.a_4.a())
    {
      this.a_4.f(result);
      return;
    }
    // Deliver the result on the main thread
    this.a_4.f.post(new c(this, result));
  }
}
