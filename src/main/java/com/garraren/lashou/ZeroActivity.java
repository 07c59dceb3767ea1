/*
 * Empty Activity subclass, hosted on the main screen for the first tab, which is shown at start.
 */
package com.garraren.lashou;

import android.app.Activity;

public class ZeroActivity extends Activity {
}
