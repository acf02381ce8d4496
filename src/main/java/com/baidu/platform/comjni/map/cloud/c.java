package com.baidu.platform.comjni.map.cloud;

// Hands a reply received off the main thread to the centre on the main thread
class c
  implements Runnable
{
  final String result;
  final b callback;

  c(b callback, String result)
  {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public void run()
  {
    // The listener hears the reply on whichever thread runs this, not on the thread where the
    // reply arrived.
    this.callback.center.onResponse(this.result);
  }
}
