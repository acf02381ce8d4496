// Stand-in for the DCloud HTML5+ runtime (a host program, not rebuilt here): only the types and
// members this app calls, written from its callers; not DCloud's code.
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
    Object onCallBack(int pType, Object pArgs);
}
