/* Stand-in for the vendor's native SmartPlayer library: empty, so that the app's
 * System.loadLibrary("SmartPlayer") lines load. The player itself is SmartPlayerJni's stand-in. */
