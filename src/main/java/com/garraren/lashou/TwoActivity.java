/*
 * Empty Activity subclass, hosted on the main screen when the third tab is chosen, but only after
 * login.
 */
package com.garraren.lashou;

import android.app.Activity;

public class TwoActivity extends Activity {
}
