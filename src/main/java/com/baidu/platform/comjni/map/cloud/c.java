package com.baidu.platform.comjni.map.cloud;

// Hands a reply received off the main thread to the centre on the main thread
class c
  implements Runnable
{
  final String a;
  final b b;

  c(b callback, String result)
  {
    this.b = callback;
    this.a = result;
  }

  @Override
  public void run()
  {
    this.b.a_4.f(this.a);
  }
}
